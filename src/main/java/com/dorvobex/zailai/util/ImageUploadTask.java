/*
 * Builds a single multipart POST to ApiUrls.UPLOAD_HEADER_IMG_URL from local image paths, carrying
 * the stored access token in an accessToken header, and executes it synchronously with
 * DefaultHttpClient on the thread running it. Each existing file is decoded through ImageUtils,
 * added as a JPEG part under the field headerImages, and its bitmap recycled. A 200 reply is
 * parsed into UpIcon_Response and JSONObjects, and every outcome, success or a Volley error type,
 * is posted to the main looper.
 */
package com.dorvobex.zailai.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.base.HttpResultCallback;
import com.dorvobex.zailai.http.respose.UpIcon_Response;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the thread from uploadImages and sends every existing path in one multipart POST.
 * HttpManager is notified before the caller's callback, both with the same request id, on the
 * main thread as for the other requests.
 */
final class ImageUploadTask implements Runnable {
    /**
     * Raw list whose elements are cast to String when read, so it must hold only path strings.
     */
    final ArrayList imagePaths;
    final String tag;
    final HttpManager httpManager;
    final long requestId;
    final HttpResultCallback callback;

    ImageUploadTask(ArrayList imagePaths, String tag, HttpManager httpManager, long requestId, HttpResultCallback callback) {
        this.imagePaths = imagePaths;
        this.tag = tag;
        this.httpManager = httpManager;
        this.requestId = requestId;
        this.callback = callback;
    }

    public void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(ApiUrls.UPLOAD_HEADER_IMG_URL);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // The token is read when the thread runs, not when uploadImages was called.
        httpPost.addHeader("accessToken", UserPreferences.getAccessToken());
        Iterator iterator = imagePaths.iterator();
        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            // Paths with no file behind them are skipped; the request is still sent if none
            // remain.
            if (new File(path).exists()) {
                Bitmap img = ImageUtils.decodeBitmap(path, 720, 1280);
                // The part's file name is the Base64 form of the local path, on one line: a line
                // break would end up inside the part's Content-Disposition header.
                String enc = Base64.encodeToString(path.getBytes(), Base64.NO_WRAP);
                InputStream stream = ImageUtils.toInputStream(img);

                InputStreamBody inputStreamBody = new InputStreamBody(stream, ContentType.create("image/jpeg"), enc);
                builder.addPart("headerImages", inputStreamBody);

                // The bitmap is recycled before the request executes, so the stream from
                // toInputStream must no longer depend on it.
                if (img != null) {
                    img.recycle();
                }
            }
        }
        httpPost.setEntity(builder.build());
        Logger.debug(tag, "executing request " + httpPost.getRequestLine());
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Only HTTP 200 counts as success. Other statuses reach HttpManager and the callback
            // as a ServerError.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String resultRaw = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                Gson gson = new Gson();
                // The body is parsed three times: by Gson for the typed result and into two
                // separate JSONObjects, one each for HttpManager and the callback. A malformed
                // body throws here, before anything is posted, and ends in the ParseError branch.
                final UpIcon_Response resultObject = gson.fromJson(resultRaw,UpIcon_Response.class);
                final JSONObject managerResult = new JSONObject(resultRaw);
                final JSONObject callbackResult = new JSONObject(resultRaw);
                // Both success calls run in one Runnable on the main thread, HttpManager first.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        httpManager.onHttpSuccess(requestId, managerResult, resultObject);
                        if (callback != null) {
                            callback.onHttpSuccess(requestId, callbackResult, resultObject);
                        }
                    }
                });
                Logger.debug(tag, httpResponse.getStatusLine() + resultRaw);
            } else {
                Logger.error(tag, "" + httpResponse.getStatusLine());
                reportError(new ServerError());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            reportError(new NetworkError(e));
        } catch (IOException e) {
            e.printStackTrace();
            reportError(new NetworkError(e));
        } catch (JSONException | JsonSyntaxException e) {
            e.printStackTrace();
            reportError(new ParseError(e));
        }
    }

    /**
     * Tells HttpManager, then the callback, on the main thread, where the screens answer with
     * toasts.
     */
    private void reportError(final VolleyError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                httpManager.onHttpError(requestId, error);
                if (callback != null) {
                    callback.onHttpError(requestId, error);
                }
            }
        });
    }
}
