/*
 * Response carrying an image server URL and two lists of FriendWallet_Entity, one named
 * friendsWallet and one named cityRecommand. Both lists start empty and the getters return the
 * stored lists themselves, so a caller that adds to them changes this response. Since the class is
 * Serializable, writing it also serializes each list element, so FriendWallet_Entity has to be
 * serializable for that to succeed.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.FriendWallet_Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendWallet_Response extends BaseResponse implements Serializable {

    private String imageServerUrl = "";

    private ArrayList<FriendWallet_Entity> friendsWallet = new ArrayList<>();

    private ArrayList<FriendWallet_Entity> cityRecommand = new ArrayList<>();

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public ArrayList<FriendWallet_Entity> getFriendsWallet() {
        return friendsWallet;
    }

    public void setFriendsWallet(ArrayList<FriendWallet_Entity> friendsWallet) {
        this.friendsWallet = friendsWallet;
    }

    public ArrayList<FriendWallet_Entity> getCityRecommand() {
        return cityRecommand;
    }

    public void setCityRecommand(ArrayList<FriendWallet_Entity> cityRecommand) {
        this.cityRecommand = cityRecommand;
    }

    @Override
    public String toString() {
        return "FriendWallet_Response{" +
                "imageServerUrl='" + imageServerUrl + '\'' +
                ", friendsWallet=" + friendsWallet +
                '}';
    }
}
