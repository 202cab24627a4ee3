/*
 * A Volley GET string request whose headers come from the owning FormHttpRequest and whose body is
 * always read as UTF-8 text.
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

class GetStringRequest extends StringRequest{
    final FormHttpRequest owner;
    GetStringRequest(FormHttpRequest owner, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Asks the owner for fresh headers each time Volley reads them, so the current access
        // token is sent.
        return owner.buildHeaders();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        try {
            // Decodes the bytes as UTF-8 whatever charset the response headers state. The text
            // then goes to FormHttpRequest.onResponse.
            String str = new String(response.data, "UTF-8");
            // Cache metadata comes from the response headers, as in Volley's own requests.
            result = Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }
}
