/*
 * Serializable holder for a user's profile. Strings start empty and sex starts at 0. Name, avatar
 * and sex have setters so profile edits can be applied to the same object, while uid, phone, imei
 * and city are read-only here.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    private String uid = "";
    private String name = "";
    private String headerImg = "";
    private String phone = "";
    private int sex;
    private String imei = "";
    private String cityName = "";

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImei() {
        return imei;
    }

    public String getCityName() {
        return cityName;
    }
}
