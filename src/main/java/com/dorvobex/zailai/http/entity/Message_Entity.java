/*
 * Serializable holder for one message: id, numeric type with its display name, content, send time
 * as text, status, readable count, sender and target ids, merchant and activity details, and an
 * optional ticket. Only status, readableCount and merchantName can be changed after filling, so
 * read state and counts can be updated on the same object.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;

/**
 * 消息
 */
public class Message_Entity implements Serializable {

    private String id = "";
    private int type;
    private String typeName = "";
    private String content = "";
    /**
     * Kept as text; TimeUtil.formatTime expects such a value as a millisecond string.
     */
    private String sendTime = "";
    private int status;
    private int readableCount;
    private String logo = "";
    private String senderId = "";
    private String targetId = "";
    private String merchantName = "";
    private String activityTitle = "";
    private String desc = "";
    /**
     * The only object field without an initializer, so it is null when no ticket came with the
     * message.
     */
    private Ticket_Entity overTime;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReadableCount() {
        return readableCount;
    }

    public void setReadableCount(int readableCount) {
        this.readableCount = readableCount;
    }

    public String getLogo() {
        return logo;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getDesc() {
        return desc;
    }

    public Ticket_Entity getOverTime() {
        return overTime;
    }
}
