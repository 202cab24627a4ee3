/*
 * Opens the coupon use screen as a gift certificate for the ticket at a fixed list position.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;

class GiftCouponUseClickListener implements android.view.View.OnClickListener {
    final GiftCouponAdapter adapter;
    final int position;

    GiftCouponUseClickListener(GiftCouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The ticket is looked up in the adapter's list when tapped, not when bound. The adapter's
        // context must be an Activity for the cast to succeed.
        CouponInfo_UseViewAcitivty.startWithTicket((Activity) adapter.context, Coupon_Enum.GIFT_CERTIFICATE,
                adapter.tickets.get(position));
    }
}
