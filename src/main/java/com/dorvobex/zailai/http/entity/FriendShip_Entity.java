/*
 * Serializable holder for one friend's sharing relation: identity, avatar, a share status code, a
 * total count and the friend's tickets. String fields start empty and the ticket list starts as an
 * empty ArrayList, so an object built with no data returns empty values rather than null.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友共享关系
 */
public class FriendShip_Entity implements Serializable {

    private String uid = "";
    private String name = "";
    private String headerImg = "";
    private int shareStatus;
    private int totalCount;
    private List<Ticket_Entity> ownTickets = new ArrayList<Ticket_Entity>();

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

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the list itself, so changes the caller makes also change this entity.
     */
    public List<Ticket_Entity> getOwnTickets() {
        return ownTickets;
    }
}
