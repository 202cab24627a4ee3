/*
 * Confirm callback that does nothing on confirm; it keeps a reference to the use screen but never
 * reads it.
 */
package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class EmptyConfirmCallback
    implements ActionCallback
{

    final CouponInfo_UseViewAcitivty activity;

    EmptyConfirmCallback(CouponInfo_UseViewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

}
