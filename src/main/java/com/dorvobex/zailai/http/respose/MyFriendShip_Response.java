/*
 * Response carrying two lists of FriendShip_Entity, friendShip and cityRecommand, each starting as
 * an empty ArrayList. The getters return the stored lists themselves and the setters swap the
 * reference. A setter given null therefore makes the matching getter return null.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.FriendShip_Entity;

import java.util.ArrayList;
import java.util.List;

public class MyFriendShip_Response extends BaseResponse {

    private List<FriendShip_Entity> friendShip = new ArrayList<>();
    private List<FriendShip_Entity> cityRecommand = new ArrayList<>();

    public List<FriendShip_Entity> getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(List<FriendShip_Entity> friendShip) {
        this.friendShip = friendShip;
    }

    public List<FriendShip_Entity> getCityRecommand() {
        return cityRecommand;
    }

    public void setCityRecommand(List<FriendShip_Entity> cityRecommand) {
        this.cityRecommand = cityRecommand;
    }

    @Override
    public String toString() {
        return "MyFriendShip_Response{" +
                "friendShip=" + friendShip +
                ", cityRecommand=" + cityRecommand +
                '}';
    }
}
