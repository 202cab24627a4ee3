/*
 * Response with a list of Ticket_Entity, an int validResult code, a chapter id, a host name and a
 * wallet list of MerchantInfo_Entity. Every field starts non-null or at 0. The ticket list can be
 * replaced through setTicketList, while myWallet is reached only through its getter, which returns
 * the stored list so callers fill it in place.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;

import java.util.ArrayList;

public class Ticket_Response extends BaseResponse {

    private ArrayList<Ticket_Entity> ticketList = new ArrayList<>();
    /**
     * Defaults to 0; this class stores the code without interpreting it.
     */
    private int validResult = 0;
    private String chapterId = "";
    private String hostName = "";

    private ArrayList<MerchantInfo_Entity> myWallet = new ArrayList<>();

    public ArrayList<Ticket_Entity> getTicketList() {
        return ticketList;
    }

    public void setTicketList(ArrayList<Ticket_Entity> ticketList) {
        this.ticketList = ticketList;
    }

    public int getValidResult() {
        return validResult;
    }

    public void setValidResult(int validResult) {
        this.validResult = validResult;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public ArrayList<MerchantInfo_Entity> getMyWallet() {
        return myWallet;
    }

    @Override
    public String toString() {
        return "GetTicket_Entity{" +
                "ticketList=" + ticketList +
                '}';
    }
}
