/*
 * A Volley JSON object request whose headers are rebuilt by the owning JsonHttpRequest each time
 * they are read.
 */
package com.dorvobex.zailai.http.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class JsonPostRequest extends JsonObjectRequest{
    final JsonHttpRequest owner;
    JsonPostRequest(JsonHttpRequest owner, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        super(method, url, jsonRequest, listener, errorListener);
        this.owner = owner;
    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Calls back the owner so the access token is read when the request is sent.
        return owner.buildHeaders();
    }
}
