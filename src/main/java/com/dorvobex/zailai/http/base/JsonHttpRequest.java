package com.dorvobex.zailai.http.base;

import android.content.Context;

import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装请求头部，及header, 使用JSON请求
 */
public class JsonHttpRequest<T> implements Response.ErrorListener, Response.Listener<JSONObject> {
	private Context context;
	private final String tag = JsonHttpRequest.class.getSimpleName();
	private HttpManager manager;
	private JsonObjectRequest request;
	private HttpResultCallback callback;
	private int method = HttpMethod.POST;
	private long requestId;
	private Class<T> resultClass;

	/**
	 * Building the object sends the request immediately.
	 */
	public JsonHttpRequest(Context context, int method, long requestId, String url, String tag, Object request, Class<T> resultClass, HttpResultCallback callback) {
		this.method = method;
		this.context = context;
		init(context, requestId, url, tag, request, resultClass, callback);
	}

	public JsonObjectRequest getRequest(){
		return this.request;
	}

	private void init(Context context, long requestId, String url, String tag, Object request, Class<T> resultClass, HttpResultCallback callback) {
		this.resultClass = resultClass;
		this.callback = callback;
		this.requestId = requestId;

		// Set before the request is queued, since every response reports through it.
		manager = HttpManager.getInstance(context);

		// 新建Volley的Request
		this.request = createJsonRequest(url, request);

		// A request object that is not a JSON object has already been reported as an error by
		// createJsonRequest: nothing is queued and getRequest() returns null.
		if (this.request == null) {
			return;
		}
		// set tag
		this.request.setTag(tag);
		// 设置超时及重试
		this.request.setRetryPolicy(new DefaultRetryPolicy(FormHttpRequest.TIMEOUT_MS, 0, 1.0f));
		// 添加到Volley请求队列中
		RequestQueueManager.getInstance(context).getRequestQueue().add(this.request);
	}

	/**
	 * 新建请求体
	 * @param requestObj 请求参数对象
	 */
	private JsonObjectRequest createJsonRequest(String url, Object requestObj) {
		JsonObjectRequest request = null;
		try{
			Gson gson = new Gson();
			// requestObj must serialise to a JSON object. Null becomes "null", and an array or
			// scalar is not an object, so JSONObject throws, the error goes to the manager and the
			// callback, and null is returned.
			String jsonStr = gson.toJson(requestObj);
			JSONObject json = new JSONObject(jsonStr);
			Logger.debug(tag, "PostJsonRequest:"+requestId+"===>"+url+ json.toString());

			// Used for GET as well as POST; the method code goes to Volley as is.
			request = new JsonPostRequest(this, method, url, json, this, this);
		} catch (JSONException e) {
			e.printStackTrace();
			onErrorResponse(new VolleyError(e));
		}

		if (request != null) {
			return request;
		}
		return null;
	}

	protected Map<String, String> buildHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("content-type", "application/json; charset=utf-8");
		headers.put("charset", "UTF-8");

		headers.put("accessToken", UserPreferences.getAccessToken());
		return headers;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The log is skipped for errors without a message, but the error is still forwarded.
		if (error != null && !StringUtils.isEmpty(error.getMessage())) {
			Logger.debug(tag, "onHttpSuccess:" + requestId + error.toString());
		}

		manager.onHttpError(requestId, error);
		if(callback != null) {
			callback.onHttpError(requestId, error);
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		// A null response reaches neither the manager nor the callback.
		if (response != null) {
			Logger.debug(tag, "onHttpSuccess:" + requestId + response.toString());
			Gson gson = new Gson();
			// The JSONObject is turned back into text for Gson. A shape that does not fit
			// resultClass throws JsonSyntaxException, which goes on as a ParseError.
			Object t;
			try {
				t = gson.fromJson(response.toString(), resultClass);
			} catch (JsonSyntaxException e) {
				onErrorResponse(new ParseError(e));
				return;
			}
			manager.onHttpSuccess(requestId, response, t);
			if (callback != null) {
				callback.onHttpSuccess(requestId, response, t);
			}
		}
	}
}
