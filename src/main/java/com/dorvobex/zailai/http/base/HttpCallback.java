/*
 * Receives request results and file upload events. HttpManager and BaseFragment implement it, and
 * the manager fans events out to its global callback and listeners.
 */
package com.dorvobex.zailai.http.base;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface HttpCallback {
    /**
     * T is chosen per call, so a receiver gets the parsed object with whatever type the request
     * was given.
     */
    public <T> void onHttpSuccess(long requestId, JSONObject result, T resultObject);

    public void onHttpError(long requestId, VolleyError error);

    public void onUploadFileProgress(long requestId, int progress);

    public void onUploadFileFinish(long requestId, String result);

    public void onUploadFileError(long requestId, String error);
}
