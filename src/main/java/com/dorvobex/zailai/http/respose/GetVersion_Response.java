/*
 * Wraps one Version_Entity in a BaseResponse. result starts as a new Version_Entity, so getResult
 * is non-null until setResult stores something else.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.Version_Entity;

public class GetVersion_Response extends BaseResponse {

    private Version_Entity result = new Version_Entity();

    public Version_Entity getResult() {
        return result;
    }

    public void setResult(Version_Entity result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "GerVersion_Response{" +
                "result=" + result +
                '}';
    }
}
