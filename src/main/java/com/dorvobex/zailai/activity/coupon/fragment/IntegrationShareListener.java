/*
 * Logs a tracking event for each share dialog choice, sent with the fragment's activity. Confirm
 * sends friendStat and cancel sends circleStat, both taken from CouponInfo_Activity.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.view.dialog.DialogListener;

class IntegrationShareListener implements DialogListener {
    final IntegrationFragment fragment;

    IntegrationShareListener(IntegrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        EventTracker.onEvent(fragment.activity, CouponInfo_Activity.friendStat);
    }

    @Override
    public void onCancel() {
        EventTracker.onEvent(fragment.activity, CouponInfo_Activity.circleStat);
    }
}
