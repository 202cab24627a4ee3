package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.R;

class ScrollToOffsetRunnable
    implements Runnable
{

    final CouponInfo_Activity activity;

    ScrollToOffsetRunnable(CouponInfo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The scroll target is indicatorLeft minus the rdo2 dimension, each truncated to int;
        // vertical scroll stays 0.
        int mScrollX = (int)(activity.indicatorLeft);
        activity.tabScrollView.smoothScrollTo(mScrollX
                - (int)(activity.getResources().getDimension(R.dimen.rdo2)), 0);
    }

}
