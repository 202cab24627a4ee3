/*
 * Serializable holder for one merchant and the tickets it offers: name, phone, location, a start
 * and end value, distance and logo. All of these are text except the logo object and the ticket
 * list. Only the name and the ticket list can be replaced from outside.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户信息及其卡券
 */
public class MerchantInfo_Entity implements Serializable {

    private String id = "";
    private String merchantName = "";
    private String phoneNumber = "";
    private String location = "";
    /**
     * start and end are plain strings, and no format is imposed on them here.
     */
    private String start = "";
    private String end = "";
    private String distance = "";
    /**
     * Has no initializer, so getLogo returns null unless a value was supplied when the object was
     * filled.
     */
    private Logo_Entity logo;
    private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getDistance() {
        return distance;
    }

    public Logo_Entity getLogo() {
        return logo;
    }

    public List<Ticket_Entity> getTickets() {
        return tickets;
    }

    /**
     * Replaces the list reference outright; passing null makes getTickets return null.
     */
    public void setTickets(List<Ticket_Entity> tickets) {
        this.tickets = tickets;
    }
}
