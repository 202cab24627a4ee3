/*
 * Response holding a friend's UserInfo together with a list of Ticket_Entity records. Both fields
 * start with non-null defaults, a new UserInfo and an empty ArrayList, so callers can read them
 * before any setter runs. setTickets replaces the list reference rather than copying into it.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.http.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GetUserTicketList_Response extends BaseResponse {

    private UserInfo friendUserInfo = new UserInfo();
    private List<Ticket_Entity> tickets = new ArrayList<>();

    public UserInfo getFriendUserInfo() {
        return friendUserInfo;
    }

    public void setFriendUserInfo(UserInfo friendUserInfo) {
        this.friendUserInfo = friendUserInfo;
    }

    public List<Ticket_Entity> getTickets() {
        return tickets;
    }

    public void setTickets(List<Ticket_Entity> tickets) {
        this.tickets = tickets;
    }

    @Override
    public String toString() {
        return "GetUserTicketList_Response{" +
                "friendUserInfo=" + friendUserInfo +
                ", tickets=" + tickets +
                '}';
    }
}
