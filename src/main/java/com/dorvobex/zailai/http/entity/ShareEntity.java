/*
 * Serializable holder for a user's avatar, name and two share counters. The two strings start
 * empty and the counters start at 0. Each private field is reached through its own getter and
 * setter pair.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable{

    /**
     * The version id is fixed, so serialized instances still load after compatible field changes
     * instead of failing on a computed id mismatch.
     */
    private static final long serialVersionUID = 1L;

    public String getUserFaceIcon() {

        return userFaceIcon;
    }
    public void setUserFaceIcon(String userFaceIcon) {

        this.userFaceIcon = userFaceIcon;
    }
    public String getUsername() {

        return username;
    }
    public void setUsername(String username) {

        this.username = username;
    }
    public int getShareToFriend() {

        return shareToFriend;
    }
    public void setShareToFriend(int shareToFriend) {

        this.shareToFriend = shareToFriend;
    }
    public int getShareToMe() {

        return shareToMe;
    }
    public void setShareToMe(int shareToMe) {

        this.shareToMe = shareToMe;
    }


    private String userFaceIcon = "";//- 用户头像
    private String username = "";//- 用户名称
    /**
     * Plain ints with no initializer, so both counters read 0 until set.
     */
    private int shareToFriend ;//- 分享给朋友数量
    private int shareToMe ;//- 别人分享给我的数量

    @Override
    public String toString() {
        return "ShareEntity{" +
                "userFaceIcon='" + userFaceIcon + '\'' +
                ", username='" + username + '\'' +
                ", shareToFriend=" + shareToFriend +
                ", shareToMe=" + shareToMe +
                '}';
    }
}
