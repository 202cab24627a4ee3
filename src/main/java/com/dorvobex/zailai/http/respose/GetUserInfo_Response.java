/*
 * Response body shared by login and user-info requests. It adds an access token, empty by default,
 * and a UserInfo that stays null when absent.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.UserInfo;

/**
 * 用户信息响应类（登录与获取用户信息）
 */
public class GetUserInfo_Response extends BaseResponse {

    private String accessToken = "";
    private UserInfo userInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
