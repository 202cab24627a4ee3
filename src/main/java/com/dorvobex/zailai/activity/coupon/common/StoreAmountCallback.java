/*
 * Checks the money typed into the store-card input dialog and reports it to the manager if it is
 * in range and no more than the ticket's balance; any other input only produces a toast.
 */
package com.dorvobex.zailai.activity.coupon.common;

import android.widget.Toast;

import com.dorvobex.zailai.view.dialog.AmountInputListener;

/**
 * 会话窗口的回调。
 * <br>
 * 处理储值卡使用金额
 */
class StoreAmountCallback implements AmountInputListener {
    final CouponUseManager manager;

    final int merchantPos, ticketPos;

    StoreAmountCallback(CouponUseManager manager, int merchantPos, int ticketPos) {
        this.manager = manager;
        this.merchantPos = merchantPos;
        this.ticketPos = ticketPos;
    }

    @Override
    public void onConfirm(double inputAmount) {
        // Accepts 0 up to but not including 1000000; NaN fails both comparisons and gets the
        // negative-amount toast.
        if (inputAmount >= 0 && inputAmount < 1000000) {
            // Stored before the balance check, so getUsedMessage can read it, and it stays set
            // even when the balance is too low.
            manager.amount = inputAmount;
            // The ticket's value is parsed as the balance; non-numeric text makes
            // Double.parseDouble throw. Example: balance 80.5 accepts 80.5 and refuses 80.6.
            double value = Double.parseDouble(manager.ticket.getValue());
            if (value >= manager.amount)
                manager.notifyUse(merchantPos, ticketPos, manager.amount);
            else
                Toast.makeText(manager.activity, "余额不足!", Toast.LENGTH_SHORT).show();
        } else if (inputAmount >= 1000000) {
            manager.activity.showToast("单次使用不能超过1000000次");
        } else
            Toast.makeText(manager.activity, "金额不能为负值!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
    }
}
