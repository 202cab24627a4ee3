/*
 * Lets a view use the dialog activity's shared onClick, and holds the activity for as long as the
 * view keeps this listener.
 */
package com.dorvobex.zailai.activity.coupon;

import android.view.View;

/**
 * Forwards the throw-away click to the activity's onClick.
 */
class RedPaketThrowClickListener
    implements View.OnClickListener
{

    private final CouponInfo_RedPaketDialog_Activity_ activity;

    RedPaketThrowClickListener(CouponInfo_RedPaketDialog_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
