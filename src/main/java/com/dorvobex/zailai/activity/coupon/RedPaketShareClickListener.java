/*
 * Share-button click listener that passes the clicked view to the red-packet dialog activity's
 * onClick, which handles it.
 */
package com.dorvobex.zailai.activity.coupon;

import android.view.View;

class RedPaketShareClickListener
    implements View.OnClickListener
{

    private final CouponInfo_RedPaketDialog_Activity_ activity;

    RedPaketShareClickListener(CouponInfo_RedPaketDialog_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
