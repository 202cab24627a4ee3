/*
 * Callback for the notice that a printing card is not yet full; confirming does nothing, so no use
 * is reported.
 */
package com.dorvobex.zailai.activity.coupon.common;

import com.dorvobex.zailai.view.dialog.ActionCallback;

/**
 * 印花卡未集满提示的回调
 */
class PrintingConfirmCallback implements ActionCallback {
    final CouponUseManager manager;

    PrintingConfirmCallback(CouponUseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() { }
}
