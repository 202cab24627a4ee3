/*
 * Checks the points typed into the points-card input dialog and reports them to the manager if
 * they are in range and covered by the ticket's balance; any other input only produces a toast.
 */
package com.dorvobex.zailai.activity.coupon.common;

import android.widget.Toast;

import com.dorvobex.zailai.view.dialog.AmountInputListener;

/**
 * 会话窗口的回调。
 * <br>
 * 处理积分卡使用积分
 */
class PointsAmountCallback implements AmountInputListener {
    final CouponUseManager manager;

    final int merchantPos, ticketPos;

    PointsAmountCallback(CouponUseManager manager, int merchantPos, int ticketPos) {
        this.manager = manager;
        this.merchantPos = merchantPos;
        this.ticketPos = ticketPos;
    }

    @Override
    public void onConfirm(double inputAmount) {
        // Accepted range is 0 inclusive up to 1000000 exclusive; NaN fails every comparison and
        // ends in the negative-value toast.
        if (inputAmount >= 0 && inputAmount < 1000000) {
            // Stored before the balance check, so amount keeps this input even when the use is
            // refused: balance 500 with input 600 toasts and leaves amount at 600.
            manager.amount = inputAmount;
            // The ticket's value is read as the points balance; a non-numeric value makes
            // Double.parseDouble throw.
            double value = Double.parseDouble(manager.ticket.getValue());
            if (value >= manager.amount)
                manager.notifyUse(merchantPos, ticketPos, manager.amount);
            else
                Toast.makeText(manager.activity, "积分不足!", Toast.LENGTH_SHORT).show();
        } else if (inputAmount >= 1000000) {
            manager.activity.showToast("单次使用不能超过1000000积分");
        } else
            Toast.makeText(manager.activity, "积分不能为负值!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
    }
}
