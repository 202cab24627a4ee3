/*
 * Records analytics for the two buttons of a share dialog. Confirm logs the friendStat event and
 * cancel logs the circleStat event, both constants of CouponInfo_Activity, against the fragment's
 * activity.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.view.dialog.DialogListener;

class GiftCouponShareListener implements DialogListener {
    final GiftCouponFragment fragment;

    GiftCouponShareListener(GiftCouponFragment fragment) {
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
