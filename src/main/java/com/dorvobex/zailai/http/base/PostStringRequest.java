/*
 * A Volley string request for POST or another method code that sends the map from FormHttpRequest
 * as the form body, takes its headers from the same owner, and reads the reply as UTF-8 text.
 */
package com.dorvobex.zailai.http.base;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

class PostStringRequest extends StringRequest{
    /**
     * The same map FormHttpRequest filled. For a POST body, Volley reads it through getParams.
     */
    final Map<String, String> params;
    final FormHttpRequest owner;

    PostStringRequest(FormHttpRequest owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params){
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return owner.buildHeaders();
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map into the body only for methods that carry a body, such as
        // POST.
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        try {
            // Decodes the bytes as UTF-8 whatever charset the response headers state, then the
            // text goes to FormHttpRequest.onResponse.
            String str = new String(response.data, "UTF-8");
            result = Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }
}
