/*
 * Answers the count-card confirmation that CouponUseManager.useCoupon shows: confirming reports
 * the use to the manager with amount 0 and the stored positions, while cancelling does nothing.
 */
package com.dorvobex.zailai.activity.coupon.common;

import com.dorvobex.zailai.view.dialog.DialogListener;

/**
 * 次卡使用窗口的回调。
 * <br>
 * 处理使用对话框确定后的事件处理。
 */
class CountUseCallback implements DialogListener {
    final CouponUseManager manager;
    final int merchantPos, ticketPos;

    CountUseCallback(CouponUseManager manager, int merchantPos, int ticketPos) {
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
