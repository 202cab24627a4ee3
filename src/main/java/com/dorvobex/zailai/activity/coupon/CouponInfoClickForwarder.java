/*
 * Passes each click from the view it is set on straight to the activity's own onClick, so that
 * activity decides what the click does.
 */
package com.dorvobex.zailai.activity.coupon;

import android.view.View;

/**
 * 点击事件转发器。
 * 将视图的 onClick 事件转发到 CouponInfo_UseViewAcitivty_ activity。
 */
class CouponInfoClickForwarder implements View.OnClickListener {
    private final CouponInfo_UseViewAcitivty_ activity;

    CouponInfoClickForwarder(CouponInfo_UseViewAcitivty_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
