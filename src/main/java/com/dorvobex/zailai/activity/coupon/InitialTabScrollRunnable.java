/*
 * Scrolls the tab strip horizontally to indicatorLeft minus the rdo2 dimension, each cast to int
 * first; for example 300.7 and 40.9 give 300 − 40 = 260.
 */
package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.R;

class InitialTabScrollRunnable
    implements Runnable
{

    final CouponInfo_Activity activity;

    InitialTabScrollRunnable(CouponInfo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabScrollView.smoothScrollTo((int) activity.indicatorLeft
                - (int)(activity.getResources().getDimension(R.dimen.rdo2)), 0);
    }

}
