/*
 * Response for device authentication that adds only an access token, empty until set.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;

/**
 * 设备认证响应类
 */
public class IdAuth_Response extends BaseResponse {

    private String accessToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
