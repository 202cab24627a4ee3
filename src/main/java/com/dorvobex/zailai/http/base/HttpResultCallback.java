/*
 * Per-request result callback that FormHttpRequest and JsonHttpRequest notify after HttpManager.
 */
package com.dorvobex.zailai.http.base;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface HttpResultCallback {
	public <T> void onHttpSuccess(long requestId, JSONObject result, T resultObject);
	public void onHttpError(long requestId, VolleyError error);
}
