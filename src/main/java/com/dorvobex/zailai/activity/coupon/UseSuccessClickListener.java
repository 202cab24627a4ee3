/*
 * Click listener that forwards every view click unchanged to the success activity's onClick for
 * handling.
 */
package com.dorvobex.zailai.activity.coupon;

import android.view.View;

class UseSuccessClickListener
    implements View.OnClickListener
{

    private final CouponInfo_UseSeccessActivity_ activity;

    UseSuccessClickListener(CouponInfo_UseSeccessActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
