/*
 * Response for using a ticket: a numeric validation result, a record number, and the ticket and
 * merchant names. The two names have setters, so they can be overwritten after parsing.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;

/**
 * 使用卡券响应类
 */
public class UseTicket_Response extends BaseResponse {

    /**
     * Starts at 0 when no value was filled in.
     */
    private int validResult;
    private String recordNo = "";
    private String ticketName = "";
    private String merchantName = "";

    public int getValidResult() {
        return validResult;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
