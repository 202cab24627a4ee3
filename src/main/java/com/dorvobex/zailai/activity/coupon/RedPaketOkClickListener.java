package com.dorvobex.zailai.activity.coupon;

import android.view.View;

/**
 * Forwards the OK click to the activity's onClick.
 */
class RedPaketOkClickListener
    implements View.OnClickListener
{

    private final CouponInfo_RedPaketDialog_Activity_ activity;

    RedPaketOkClickListener(CouponInfo_RedPaketDialog_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
