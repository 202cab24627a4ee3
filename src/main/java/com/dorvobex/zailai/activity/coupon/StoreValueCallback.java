/*
 * Checks a stored-value money amount entered in the dialog before submitting it to the use screen.
 */
package com.dorvobex.zailai.activity.coupon;

import android.widget.Toast;

import com.dorvobex.zailai.view.dialog.AmountInputListener;

class StoreValueCallback
    implements AmountInputListener
{

    final CouponInfo_UseViewAcitivty activity;

    StoreValueCallback(CouponInfo_UseViewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(double moenyAmount) {
        // Amounts in [0, 1000000) are stored in numericalValue before the balance check, so a
        // rejected amount stays stored; 1000000 or more, or a negative amount, shows its own
        // toast.
        if (moenyAmount >= 0 && moenyAmount < 1000000) {
            activity.numericalValue = moenyAmount;
            // 判断余额
            if (Double.parseDouble(activity.targetTicket.getValue()) >= activity.numericalValue) {
                activity.submitUse(activity.numericalValue);
            } else {
                Toast.makeText(activity.activity, "余额不足!", Toast.LENGTH_SHORT).show();
            }
        } else if (moenyAmount >= 1000000) {
            activity.showToast("单次使用不能超过1000000元");
        } else {
            Toast.makeText(activity.activity, "金额不能为负值!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
    }

}
