/*
 * Serializable pair of a ticket type and its share status. The type is read-only, while the status
 * can be changed in place.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;

/**
 * 某类卡券的分享状态，shareStatus 为 1 表示分享
 */
public class SharePermission_Entity implements Serializable {

    private int ticketType;
    private int shareStatus;

    public int getTicketType() {
        return ticketType;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }
}
