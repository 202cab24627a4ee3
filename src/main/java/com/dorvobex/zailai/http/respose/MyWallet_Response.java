/*
 * Serializable response listing wallet entries as MerchantInfo_Entity, plus an image server URL
 * and a hasFriend flag. The URL starts empty, the flag false and the list empty, so all three have
 * values before any setter runs. The list is returned as stored, so additions by callers go into
 * this response. Serializing the response also writes each MerchantInfo_Entity, which then has to
 * be serializable.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyWallet_Response extends BaseResponse implements Serializable {

    private String imageServerUrl = "";
    private boolean hasFriend;

    private ArrayList<MerchantInfo_Entity> myWallet = new ArrayList<>();

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public ArrayList<MerchantInfo_Entity> getMyWallet() {
        return myWallet;
    }

    public void setMyWallet(ArrayList<MerchantInfo_Entity> myWallet) {
        this.myWallet = myWallet;
    }

    public boolean isHasFriend() {
        return hasFriend;
    }

    public void setHasFriend(boolean hasFriend) {
        this.hasFriend = hasFriend;
    }

    @Override
    public String toString() {
        return "MyWallet_Response{" +
                "imageServerUrl='" + imageServerUrl + '\'' +
                ", hasFriend=" + hasFriend +
                ", myWallet=" + myWallet +
                '}';
    }
}
