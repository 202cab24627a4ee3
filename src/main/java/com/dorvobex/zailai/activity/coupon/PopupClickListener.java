/*
 * Click listener that forwards every view click unchanged to the popup activity's onClick.
 */
package com.dorvobex.zailai.activity.coupon;

import android.view.View;

class PopupClickListener
    implements View.OnClickListener
{

    private final CouponInfoPopupActivity_ target;

    PopupClickListener(CouponInfoPopupActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onClick(view);
    }

}
