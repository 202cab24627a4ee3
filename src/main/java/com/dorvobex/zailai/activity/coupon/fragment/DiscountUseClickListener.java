/*
 * Opens the coupon use screen for one discount ticket when its use button is tapped.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;

class DiscountUseClickListener implements android.view.View.OnClickListener {
    final DiscountCouponAdapter adapter;
    final int position;

    DiscountUseClickListener(DiscountCouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The ticket is read from the adapter's current list at click time. The adapter's context
        // must be an Activity for the cast to succeed.
        CouponInfo_UseViewAcitivty.startWithTicket((Activity) adapter.context, Coupon_Enum.DISCOUNT,
                adapter.tickets.get(position));
    }
}
