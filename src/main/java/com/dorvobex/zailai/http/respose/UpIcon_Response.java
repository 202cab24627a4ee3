/*
 * Response for an avatar upload carrying the new avatar address, an empty string by default.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;

/**
 * 上传头像响应类
 */
public class UpIcon_Response extends BaseResponse {

    private String headerImg = "";

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }
}
