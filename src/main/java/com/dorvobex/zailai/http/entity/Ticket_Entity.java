/*
 * Describes one ticket instance: its owner and instance ids, the template it came from, the
 * merchant, a type code, balance and usage figures, and validity fields. When the ticket was
 * received by sharing, it also holds the sender's id, avatar and name. Amounts and times are kept
 * as strings exactly as supplied, while the type is stored as an int and exposed as a Coupon_Enum
 * through getType. All string fields start empty, so an unset value reads as "" rather than null.
 */
package com.dorvobex.zailai.http.entity;

import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.util.StringUtils;

import java.io.Serializable;

/**
 * 卡包从好友接受了的，会有friendId和friendsHeaderImg,friendsName
 */
public class Ticket_Entity implements Serializable {

    /**
     * 可能是自已领的,可能是别人送的
     */
    private String uid = "";//- 卡包所属用户id
    /**
     * Sender id, avatar and name. They stay empty unless set, and isFromFriend looks only at the
     * name.
     */
    private String friendId = "";// - 分享人id
    private String friendsHeaderImg = "";// - 分享人头像地址
    private String friendsName = "";// - 分享人名称
    /**
     * Result code stored as given; it starts at 0 and nothing in this class interprets it.
     */
    private int acceptResult;
    /**
     * Int flag that starts at 0; it is carried through and printed by toString but not read here.
     */
    private int firstGet;

    /**
     * Kept apart from uid; both start empty and this class never compares them.
     */
    private String ownerId = "";

    /**
     * The accessors are named isNew and setNew, so Java bean introspection sees this as a boolean
     * property called "new".
     */
    private boolean isNew = false;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getAcceptResult() {
        return acceptResult;
    }

    public void setAcceptResult(int acceptResult) {
        this.acceptResult = acceptResult;
    }

    /**
     * ticketId 卡包模板ID
     * id 卡包实例ID
     * targetTicketId 分享时返回的	卡包id
     */
    private String id = "";
    /**
     * Distinct from id (this instance) and ticketId (the template). Unlike the static field of the
     * same name in Result_Entity, each Ticket_Entity holds its own value.
     */
    private String targetTicketId = "";//分享时返回的 卡包id
    private String merchantId = "";
    private String merchantName = "";//商户名称
    private String ticketId = "";//卡包模板的id
    private String ticketName = "";//卡包名称
    /**
     * Raw type code. Only 1 to 7 have their own Coupon_Enum; getType maps any other value,
     * including this default 0, to COUCHER.
     */
    private int type = 0;//卡包类型
    /**
     * Balance, face value, used count and the fields below are strings, so any arithmetic needs
     * the caller to parse them and to deal with non-numeric text.
     */
    private String value = "";//余量
    private String faceValue = "";//面值
    private String used = "";//已使用数量
    private String maxPrinted = "";//- 最大打印张数
    private String validTime = "";//- 有效时间
    private String haveTime = "";// - 持有时间
    private String validCount = "";//- 有效期
    private String desc = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendsHeaderImg() {
        return friendsHeaderImg;
    }

    public void setFriendsHeaderImg(String friendsHeaderImg) {
        this.friendsHeaderImg = friendsHeaderImg;
    }

    public String getFriendsName() {
        return friendsName;
    }

    public void setFriendsName(String friendsName) {
        this.friendsName = friendsName;
    }

    public String getTargetTicketId() {
        return this.targetTicketId;
    }

    public void setTargetTicketId(String targetTicketId) {
        this.targetTicketId = targetTicketId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    /**
     * Maps the stored int to a Coupon_Enum: 1 COUCHER, 2 PRINTING, 3 COUNT, 4 STORE, 5
     * INTEGRATION, 6 DISCOUNT, 7 GIFT_CERTIFICATE. For example, setType(3) then getType() gives
     * COUNT. setType(0) or setType(9) gives COUCHER, so from the result alone an unknown code
     * looks the same as code 1.
     */
    public Coupon_Enum getType() {
        // Preset to COUCHER so the default branch can just break and still return a value.
        Coupon_Enum ce = Coupon_Enum.COUCHER;
        switch (type) {
            case 1:
                ce = Coupon_Enum.COUCHER;
                break;
            case 2:
                ce = Coupon_Enum.PRINTING;
                break;
            case 3:
                ce = Coupon_Enum.COUNT;
                break;
            case 4:
                ce = Coupon_Enum.STORE;
                break;
            case 5:
                ce = Coupon_Enum.INTEGRATION;
                break;
            case 6:
                ce = Coupon_Enum.DISCOUNT;
                break;
            case 7:
                ce = Coupon_Enum.GIFT_CERTIFICATE;
                break;
            default:
                break;
        }
        return ce;
    }

    /**
     * Takes the raw int, while getType returns the mapped enum. toString prints this raw int, not
     * the enum.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getValidCount() {
        return validCount;
    }

    public void setValidCount(String validCount) {
        this.validCount = validCount;
    }

    public String getMaxPrinted() {
        return maxPrinted;
    }

    public void setMaxPrinted(String maxPrinted) {
        this.maxPrinted = maxPrinted;
    }

    public String getHaveTime() {
        return haveTime;
    }

    public void setHaveTime(String haveTime) {
        this.haveTime = haveTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * True when a sender name is present. friendId and friendsHeaderImg are not consulted, so a
     * ticket with a friendId but an empty name counts as not from a friend.
     */
    public boolean isFromFriend() {
        return !StringUtils.isEmpty(friendsName);
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getFirstGet() {
        return firstGet;
    }

    public void setFirstGet(int firstGet) {
        this.firstGet = firstGet;
    }

    @Override
    public String toString() {
        // Prints every instance field, with type shown as its raw int.
        return "Ticket_Entity{" +
                "friendId='" + friendId + '\'' +
                ", uid='" + uid + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", id='" + id + '\'' +
                ", targetTicketId='" + targetTicketId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", ticketName='" + ticketName + '\'' +
                ", type=" + type +
                ", value='" + value + '\'' +
                ", faceValue='" + faceValue + '\'' +
                ", used='" + used + '\'' +
                ", maxPrinted='" + maxPrinted + '\'' +
                ", validTime='" + validTime + '\'' +
                ", haveTime='" + haveTime + '\'' +
                ", validCount='" + validCount + '\'' +
                ", desc='" + desc + '\'' +
                ", friendsHeaderImg='" + friendsHeaderImg + '\'' +
                ", friendsName='" + friendsName + '\'' +
                ", acceptResult=" + acceptResult +
                ", isNew=" + isNew +
                ", firstGet=" + firstGet +
                '}';
    }
}
