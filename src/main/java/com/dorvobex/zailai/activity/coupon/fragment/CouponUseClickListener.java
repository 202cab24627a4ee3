/*
 * Use-button handler for CouponAdapter rows. On click it opens the use screen with
 * Coupon_Enum.COUCHER and the ticket at the stored position.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;

class CouponUseClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final int position;

    CouponUseClickListener(CouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The ticket is read from the adapter's list when clicked, not when bound, so it reflects
        // whatever list setTickets last supplied.
        CouponInfo_UseViewAcitivty.startWithTicket((Activity) adapter.context, Coupon_Enum.COUCHER, adapter.tickets.get(position));
    }
}
