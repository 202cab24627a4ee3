/*
 * Dialog confirm callback that finishes the coupon use screen it was built with, closing it when
 * the dialog is confirmed.
 */
package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class ConfirmFinishCallback
    implements ActionCallback
{

    final CouponInfo_UseViewAcitivty activity;

    ConfirmFinishCallback(CouponInfo_UseViewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

}
