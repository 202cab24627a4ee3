/*
 * Share-dialog listener for DiscountFragment. A confirm records CouponInfo_Activity.friendStat and
 * a cancel records circleStat via EventTracker, both against the fragment's activity. Nothing else
 * happens in either callback.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.util.EventTracker;

/**
 * 分享优惠券点击事件回调
 */
class DiscountFragmentCallback implements com.dorvobex.zailai.view.dialog.DialogListener {
    final DiscountFragment fragment;

    DiscountFragmentCallback(DiscountFragment fragment) {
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
