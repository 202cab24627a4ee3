/*
 * Share-dialog listener for CountFragment. onConfirm records CouponInfo_Activity.friendStat and
 * onCancel records circleStat through EventTracker, using the fragment's activity. No other work
 * is done on either path.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.util.EventTracker;

/**
 * 分享点击事件回调
 */
class CountFragmentCallback implements com.dorvobex.zailai.view.dialog.DialogListener {
    final CountFragment fragment;

    CountFragmentCallback(CountFragment fragment) {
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
