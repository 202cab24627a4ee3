/*
 * Serializable holder for a merchant logo's address, empty until filled.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;

/**
 * 商户 logo
 */
public class Logo_Entity implements Serializable {

    private String url = "";

    public String getUrl() {
        return url;
    }
}
