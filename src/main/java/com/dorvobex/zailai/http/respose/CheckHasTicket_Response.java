/*
 * Adds a single backUp string to BaseResponse; it starts empty and its getter returns it as
 * stored.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;

public class CheckHasTicket_Response extends BaseResponse {

    private String backUp = "";

    public String getBackUp() {
        return backUp;
    }

    public void setBackUp(String backUp) {
        this.backUp = backUp;
    }

    @Override
    public String toString() {
        return "PerfectUserInfo_Response [backUp=" + backUp
                + "]";
    }
}
