/*
 * Serializable holder for a friend's wallet: identity, avatar, a status code, a total kept as text
 * and the friend's tickets. Strings start empty and the ticket list starts empty, so unfilled
 * fields read as empty rather than null.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友钱包
 */
public class FriendWallet_Entity implements Serializable {

    private String uid = "";
    private String name = "";
    private String headerImg = "";
    private int status;
    /**
     * The total is a String here, so callers parse it themselves if they need a number.
     */
    private String totalCount = "";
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Ticket_Entity> getOwnTickets() {
        return ownTickets;
    }
}
