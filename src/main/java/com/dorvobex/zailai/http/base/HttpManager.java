/*
 * Process-wide entry point for HTTP calls. getJson, postJson, getForm and postForm take the next
 * id, build a JsonHttpRequest or FormHttpRequest that queues itself, and record the Volley request
 * under that id. The request objects call back onHttpSuccess or onHttpError here, which drops the
 * id and notifies the global callback and then each registered listener. Upload events are moved
 * onto the stored activity's UI thread as Upload*Task runnables, which read uploadTasks,
 * globalCallback and listeners directly.
 */
package com.dorvobex.zailai.http.base;

import android.content.Context;

import com.dorvobex.zailai.activity.common.BaseActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class HttpManager implements HttpCallback {
    /**
     * Cleared by release(), so the next getInstance call builds a fresh manager with empty maps
     * and no listeners.
     */
    private static HttpManager instance;

    private Context context;
    private BaseActivity activity;
    final String tag = HttpManager.class.getSimpleName();

    /**
     * Shared by JSON and form requests, so ids are unique across both kinds. The first id handed
     * out is 1.
     */
    private AtomicLong requestCounter = new AtomicLong(0);
    /**
     * Maps request id to its Volley request. The value is null for a request that was never queued
     * because its parameters failed.
     */
    private HashMap<Long, Request> pendingRequests = new HashMap<Long, Request>();

    private AtomicLong uploadCounter = new AtomicLong(0);
    /**
     * Upload ids that finish and error events still accept. UploadFinishTask and UploadErrorTask
     * deliver only for ids found here and remove them.
     */
    HashMap<Long, FileUploadTask> uploadTasks = new HashMap<Long, FileUploadTask>();

    /**
     * Receives every result and upload event before the listeners do.
     */
    HttpCallback globalCallback;
    List<HttpCallback> listeners = new ArrayList<HttpCallback>();

    /**
     * Not synchronized, and each call replaces the stored context, so requests use whichever
     * context was passed last. A BaseActivity passed in also becomes the activity whose UI thread
     * upload events are moved onto.
     */
    public static HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        instance.context = context;
        if (context instanceof BaseActivity) {
            instance.activity = (BaseActivity) context;
        }
        return instance;
    }

    /**
     * Dispatch walks a copy of this list, so a listener may be added or removed from inside a
     * callback.
     */
    public void addListener(HttpCallback httpCallback) {
        // Membership uses equals, so the same object registered twice is kept once.
        if (!listeners.contains(httpCallback)) {
            listeners.add(httpCallback);
        }
    }

    public void removeListener(HttpCallback httpCallback) {
        if (listeners.contains(httpCallback)) {
            listeners.remove(httpCallback);
        }
    }

    public HttpCallback getGlobalCallback() {
        return globalCallback;
    }

    public void setGlobalCallback(HttpCallback globalCallback) {
        this.globalCallback = globalCallback;
    }

    public synchronized <T> long getJson(String url, String tag, Object request, Class<T> resultClazz, HttpResultCallback callback) {
        // The id is taken before the request is built, so an error reported while building already
        // carries it.
        long requestId = requestCounter.incrementAndGet();
        JsonHttpRequest<T> httpRequest = new JsonHttpRequest<T>(context, HttpMethod.GET, requestId, url, tag, request, resultClazz, callback);
        pendingRequests.put(requestId, httpRequest.getRequest());
        return requestId;
    }

    public synchronized <T> long postJson(String url, String tag, Object request, Class<T> resultClazz, HttpResultCallback callback) {
        long requestId = requestCounter.incrementAndGet();
        JsonHttpRequest<T> httpRequest = new JsonHttpRequest<T>(context, HttpMethod.POST, requestId, url, tag, request, resultClazz, callback);
        pendingRequests.put(requestId, httpRequest.getRequest());
        return requestId;
    }

    public <T> long postForm(String url, String tag, List<NameValuePair> request, Class<T> resultClazz, HttpResultCallback callback) {
        long requestId = requestCounter.incrementAndGet();
        FormHttpRequest httpRequest = new FormHttpRequest(context, HttpMethod.POST, requestId, url, tag, request, resultClazz, callback);
        pendingRequests.put(requestId, httpRequest.getRequest());
        return requestId;
    }

    public <T> long getForm(String url, String tag, List<NameValuePair> request, Class<T> resultClazz, HttpResultCallback callback) {
        long requestId = requestCounter.incrementAndGet();
        FormHttpRequest httpRequest = new FormHttpRequest(context, HttpMethod.GET, requestId, url, tag, request, resultClazz, callback);
        pendingRequests.put(requestId, httpRequest.getRequest());
        return requestId;
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject result, T resultObject) {
        // Removing the id first means a listener that checks pendingRequests no longer finds a
        // finished request.
        if (pendingRequests.containsKey(requestId)) {
            pendingRequests.remove(requestId);
        }

        if (globalCallback != null) {
            globalCallback.onHttpSuccess(requestId, result, resultObject);
        }

        if (listeners.size() > 0) {
            // A copy is walked, so a callback can add or remove listeners without a
            // ConcurrentModificationException.
            for (HttpCallback httpCallback : new ArrayList<HttpCallback>(listeners)) {
                httpCallback.onHttpSuccess(requestId, result, resultObject);
            }
        }
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
        if (pendingRequests.containsKey(requestId)) {
            pendingRequests.remove(requestId);
        }

        if (globalCallback != null) {
            globalCallback.onHttpError(requestId, error);
        }

        if (listeners.size() > 0) {
            for (HttpCallback httpCallback : new ArrayList<HttpCallback>(listeners)) {
                httpCallback.onHttpError(requestId, error);
            }
        }
    }

    @Override
    public void onUploadFileProgress(long requestId, int progress) {
        // With no BaseActivity ever passed to getInstance, upload events are dropped here without
        // being delivered.
        if (activity != null) {
            activity.runOnUiThread(new UploadProgressTask(this, requestId, progress));
        }
    }

    @Override
    public void onUploadFileFinish(long requestId, String result) {
        if (activity != null) {
            activity.runOnUiThread(new UploadFinishTask(this, requestId, result));
        }
    }

    @Override
    public void onUploadFileError(long requestId, String error) {
        if (activity != null) {
            activity.runOnUiThread(new UploadErrorTask(this, requestId, error));
        }
    }

    public AtomicLong getRequestCounter() {
        return requestCounter;
    }

    public void release() {
        // Clears both maps and the singleton. Listeners and the global callback are not cleared;
        // they go with the discarded instance.
        RequestQueueManager.getInstance(context).release();
        pendingRequests.clear();
        uploadTasks.clear();
        instance = null;
    }

}
