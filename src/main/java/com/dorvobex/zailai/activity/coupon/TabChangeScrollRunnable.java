/*
 * Scrolls the tab strip horizontally to indicatorLeft minus the rdo2 dimension, each cast to int
 * first; for example 120.9 and 20.2 give 120 − 20 = 100.
 */
package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.R;

class TabChangeScrollRunnable
    implements Runnable
{

    final CouponInfo_Activity activity;

    TabChangeScrollRunnable(CouponInfo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabScrollView.smoothScrollTo((int) activity.indicatorLeft
                - (int)(activity.getResources().getDimension(R.dimen.rdo2)), 0);
    }

}
