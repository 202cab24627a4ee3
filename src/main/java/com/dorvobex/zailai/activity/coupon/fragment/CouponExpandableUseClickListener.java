/*
 * Handles the use button of a ticket row in CouponExpandableAdapter. It opens the use screen
 * through CouponInfo_UseViewAcitivty.startWithTicket with Coupon_Enum.PRINTING and the ticket
 * captured when the listener was built. The adapter's context must be an Activity, since it is
 * cast here.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.entity.Ticket_Entity;

/**
 * @描述 优惠券item的使用按钮点击事件
 */
class CouponExpandableUseClickListener implements View.OnClickListener {
    final CouponExpandableAdapter owner;
    final Ticket_Entity ticket;

    CouponExpandableUseClickListener(CouponExpandableAdapter owner, Ticket_Entity ticket) {
        this.owner = owner;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        CouponInfo_UseViewAcitivty.startWithTicket((Activity) owner.context, Coupon_Enum.PRINTING, ticket);
    }
}
