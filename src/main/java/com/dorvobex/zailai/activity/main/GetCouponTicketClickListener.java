/*
 * Binds one ticket to a view; each click asks the coupon activity to request that ticket, reading
 * the activity's chapterId and hostName at click time, not at construction.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

import com.dorvobex.zailai.http.entity.Ticket_Entity;

class GetCouponTicketClickListener implements View.OnClickListener {

    final GetCoupon_Activity activity;

    final Ticket_Entity ticket;

    GetCouponTicketClickListener(GetCoupon_Activity activity, Ticket_Entity ticket) {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        activity.requestTicket(ticket, activity.chapterId, activity.hostName);
    }

}
