/*
 * Read-only, serializable version record with a code, a description and a download address. Each
 * is an empty string until filled, and the code is text, not a number.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;

/**
 * 版本信息
 */
public class Version_Entity implements Serializable {

    private String versionCode = "";
    private String versionDesc = "";
    private String versionUrl = "";

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionUrl() {
        return versionUrl;
    }
}
