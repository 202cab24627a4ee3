/*
 * Response to confirming a shared ticket. To BaseResponse it adds a target ticket id, an image
 * server URL, a firstGet flag and a MerchantInfo_Entity. The strings start empty and merchantInfo
 * starts as a new MerchantInfo_Entity, so the object getters return values before any setter runs,
 * unless a setter stores null.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;

/**
 * @Title: ConfirmTicket_Response.java
 * @Package com.dorvobex.zailai.http.respose
 * @Description: 确认接受分享卡包响应类
 */
public class ConfirmTicket_Response extends BaseResponse {

    private String targetTicketId = "";
    private String imageServerUrl = "";
    /**
     * Int flag left at 0 when not set; Result_Entity and Ticket_Entity carry a firstGet of the
     * same type.
     */
    private int firstGet;

    private MerchantInfo_Entity merchantInfo = new MerchantInfo_Entity();

    public String getTargetTicketId() {
        return targetTicketId;
    }

    public void setTargetTicketId(String targetTicketId) {
        this.targetTicketId = targetTicketId;
    }

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public MerchantInfo_Entity getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo_Entity merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public int getFirstGet() {
        return firstGet;
    }

    public void setFirstGet(int firstGet) {
        this.firstGet = firstGet;
    }

    @Override
    public String toString() {
        return "ConfirmTicket_Response{" +
                "targetTicketId='" + targetTicketId + '\'' +
                ", imageServerUrl='" + imageServerUrl + '\'' +
                ", firstGet=" + firstGet +
                ", merchantInfo=" + merchantInfo +
                '}';
    }
}
