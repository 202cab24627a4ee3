/*
 * Answers the use confirmation that useCoupon shows once a printing card is full: confirming
 * reports the use with amount 0, cancelling does nothing.
 */
package com.dorvobex.zailai.activity.coupon.common;

import com.dorvobex.zailai.view.dialog.DialogListener;

/**
 * 印花卡使用窗口的回调。
 * <br>
 * 处理使用对话框确定后的事件处理。
 */
class PrintingUseCallback implements DialogListener {
    final CouponUseManager manager;
    final int merchantPos, ticketPos;

    PrintingUseCallback(CouponUseManager manager, int merchantPos, int ticketPos) {
        this.manager = manager;
        this.merchantPos = merchantPos;
        this.ticketPos = ticketPos;
    }

    @Override
    public void onConfirm() {
        manager.notifyUse(merchantPos, ticketPos, 0);
    }

    @Override
    public void onCancel() { }
}
