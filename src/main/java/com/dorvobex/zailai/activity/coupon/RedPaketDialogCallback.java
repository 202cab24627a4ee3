/*
 * Amount-input callback that ignores the amount entered. On confirm it overwrites the stored
 * red-envelope JSON with an empty string and finishes the red-packet dialog activity; cancel does
 * nothing.
 */
package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class RedPaketDialogCallback
    implements AmountInputListener
{

    final CouponInfo_RedPaketDialog_Activity activity;

    RedPaketDialogCallback(CouponInfo_RedPaketDialog_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(double moenyAmount) {
        UserPreferences.setRedEnvelopeJson("");
        activity.finish();
    }

    @Override
    public void onCancel() {
    }

}
