/*
 * Runnable that opens the share dialog for the red-packet activity, attaching a
 * ShareDialogListener that reaches that activity back through this runnable.
 */
package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.view.dialog.DialogUtils;

class ShareDialogRunnable
    implements Runnable
{

    final CouponInfo_RedPaketDialog_Activity activity;

    ShareDialogRunnable(CouponInfo_RedPaketDialog_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showShareDialog(activity.activity, new ShareDialogListener(this));
    }

}
