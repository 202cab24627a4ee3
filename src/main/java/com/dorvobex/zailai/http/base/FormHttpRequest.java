/*
 * Builds one form-style HTTP request, queues it on the shared Volley queue and turns its text
 * reply into a JSONObject plus a Gson object of resultClass. The constructor stores the method and
 * runs init, which checks the name/value pairs, builds a GetStringRequest (pairs as query string)
 * or a PostStringRequest (pairs as form body) and queues it. Those requests call back buildHeaders
 * when they are sent, and call onResponse or onErrorResponse when they finish. Each outcome goes
 * to HttpManager first and then to the optional per-request callback.
 */
package com.dorvobex.zailai.http.base;

import android.content.Context;
import android.net.Uri;

import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装请求头部，及header
 */
public class FormHttpRequest<T> implements Response.ErrorListener, Response.Listener<String> {
	/**
	 * Timeout in milliseconds, also used by JsonHttpRequest. With 0 retries and a backoff
	 * multiplier of 1.0, each request gets one attempt of 20 seconds.
	 */
	public static final int TIMEOUT_MS = 20000;
	private Context context;
	private final String tag = FormHttpRequest.class.getSimpleName();
	private HttpManager manager;
	private StringRequest request;
	private HttpResultCallback callback;
	private int method = HttpMethod.POST;
	private long requestId;
	private Class<T> resultClass;
	/**
	 * Filled by hasEmptyParam and handed to createRequest, so it holds the pairs only after that
	 * check passes.
	 */
	Map<String, String> params = new HashMap<String, String>();
	private String url="";

	public FormHttpRequest(Context context, int method, long requestId, String url, String tag, List<NameValuePair> request, Class<T> resultClass, HttpResultCallback callback) {
		// Stored before init because createRequest reads method to choose GET or POST.
		this.method = method;
		this.context = context;
		init(context, requestId, url, tag, request, resultClass, callback);
	}

	private void init(Context context, long requestId, String url, String tag, List<NameValuePair> request, Class<T> resultClass, HttpResultCallback callback) {
		this.resultClass = resultClass;
		this.callback = callback;
		// requestId is set before the parameter check so that an error for an empty value carries
		// the right id.
		this.requestId = requestId;
		this.url = url;

		// Must be set before hasEmptyParam, which reports errors through the manager.
		manager = HttpManager.getInstance(context);

		// When a value is empty the request is never built or queued, getRequest() returns null,
		// and the error has already been delivered before the constructor returns.
		if(!hasEmptyParam(request)) {
			// 新建Volley的Request
			this.request = createRequest(url, params);

			// 设置超时及重试
			this.request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1.0f));
			// set tag
			this.request.setTag(tag);
			// 添加到Volley请求队列中
			RequestQueueManager.getInstance(context).getRequestQueue().add(this.request);
		}
	}

	/**
	 * Copies the pairs into params and stops at the first empty value. For [("a","1"), ("b","")],
	 * params ends as {a=1}, an error naming b goes to the manager and the callback, and the method
	 * returns true. A repeated name keeps its last value.
	 */
	private boolean hasEmptyParam(List<NameValuePair> request){
		params = new HashMap<String, String>();
		for(int i=0; i<request.size(); i++){
			if(StringUtils.isEmpty(request.get(i).getValue())) {
				String errorMsg = "HttpRequest:"+requestId+"===>"+request.get(i).getName()+"参数为空指针，请重新检查参数";
				Logger.debug(tag, errorMsg);
				manager.onHttpError(requestId, new VolleyError(errorMsg));
				if(callback != null) {
					callback.onHttpError(requestId, new VolleyError(errorMsg));
				}
				return true;
			}

			params.put(request.get(i).getName(), request.get(i).getValue());
		}
		return false;
	}

    public StringRequest getRequest(){
        return this.request;
    }

    private StringRequest createRequest(String url, Map<String, String> requestPar) {
		StringRequest request = null;
		Logger.debug(tag, "=======================getRequest=======================");
		// Any method code other than GET takes the POST path, and that code is passed on to Volley
		// unchanged.
		switch (method) {
			case HttpMethod.GET:
				if(requestPar.size()<1)
					Logger.debug(tag, "GetHttpRequest:"+requestId+"===>"+url);
				else
					Logger.debug(tag, "GetHttpRequest:"+requestId+"===>"+url+requestPar.toString());
				Uri.Builder uriBuilder =  Uri.parse(url).buildUpon();
				if (requestPar != null) {
					for (String key : requestPar.keySet()) {
						uriBuilder.appendQueryParameter(key, requestPar.get(key));
					}
				}
				request = new GetStringRequest(this, uriBuilder.toString(), this, this);
			break;
			case HttpMethod.POST:
				if(requestPar.size()<1)
					Logger.debug(tag, "PostHttpRequest:"+requestId+"===>"+url);
				else
					Logger.debug(tag, "PostHttpRequest:"+requestId+"===>"+url+requestPar.toString());
				// The pairs are not put in the URL; PostStringRequest returns them from getParams,
				// and Volley sends them as the body.
				request = new PostStringRequest(this, method, url, this, this, requestPar);
			break;
			default:
				if(requestPar.size()<1)
					Logger.debug(tag, "PostHttpRequest:"+requestId+"===>"+url);
				else
					Logger.debug(tag, "PostHttpRequest:"+requestId+"===>"+url+requestPar.toString());
				request = new PostStringRequest(this, method, url, this, this, requestPar);
			break;
		}

		if (request != null) {
			return request;
		}
		return null;
	}

	/**
	 * Called by the Volley request each time it reads headers, so the access token is read when
	 * the request is sent, not when it is built.
	 */
	protected Map<String, String> buildHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("content-type", "application/json; charset=utf-8");
		headers.put("charset", "UTF-8");

		headers.put("accessToken", UserPreferences.getAccessToken());
		return headers;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The manager goes first, so the id leaves pendingRequests and the global callback and
		// listeners hear of the error before the per-request callback.
		manager.onHttpError(requestId, error);
		if(callback != null) {
			callback.onHttpError(requestId, error);
		}
	}

	/**
	 * An empty body, or one that is not a JSON object or does not fit resultClass, reaches the
	 * manager and the callback as a ParseError through onErrorResponse.
	 */
	@Override
	public void onResponse(String response) {
		try {
			if(!StringUtils.isEmpty(response)) {
				// Parsed with org.json first, so a body that is not a JSON object, such as an
				// array, throws JSONException and ends as a ParseError.
				JSONObject jr = new JSONObject(response);
				String urlPage = url.substring(0, url.lastIndexOf("/"));
				String module = url.substring(urlPage.lastIndexOf("/")+1);
				Logger.debug(tag, "======================={"+module+"}=======================");
				Logger.debug(tag, "onHttpSuccess:" + requestId + "===>result:" + jr.toString());
				Gson gson = new Gson();
				// Gson parses the same text again. A shape that does not fit resultClass throws
				// JsonSyntaxException.
				Object t = gson.fromJson(response, resultClass);
				// Same order as errors: the manager dispatches and clears the pending entry, then
				// the per-request callback gets the same JSONObject and parsed object.
				manager.onHttpSuccess(requestId, jr, t);
				if (callback != null) {
					callback.onHttpSuccess(requestId, jr, t);
				}
			} else {
				onErrorResponse(new ParseError());
			}
		} catch (JSONException | JsonSyntaxException e) {
			e.printStackTrace();
			onErrorResponse(new ParseError(e));
		}
	}
}
