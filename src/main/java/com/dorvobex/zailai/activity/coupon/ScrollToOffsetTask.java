package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.R;

class ScrollToOffsetTask
    implements Runnable
{

    final CouponInfo_Activity activity;

    ScrollToOffsetTask(CouponInfo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Truncates both values to int. For example, indicatorLeft 300.7 and a dimension of 40.5
        // scroll to x = 260.
        int mScrollX = (int)(activity.indicatorLeft);
        activity.tabScrollView.smoothScrollTo(mScrollX
                - (int)(activity.getResources().getDimension(R.dimen.rdo2)), 0);
    }

}
