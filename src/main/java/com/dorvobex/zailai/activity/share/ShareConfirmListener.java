/*
 * Answers the amount dialog for a ShareRequest_Activity by writing an info log line and sending
 * empty message 0 to that activity's handler. Confirm and cancel take the same path, so closing
 * the dialog either way produces the same handler message.
 */
package com.dorvobex.zailai.activity.share;

import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class ShareConfirmListener
    implements AmountInputListener
{

    final ShareRequest_Activity activity;

    ShareConfirmListener(ShareRequest_Activity shareRequest_activity) {
        activity = shareRequest_activity;
    }

    @Override
    public void onConfirm(double amount) {
        Logger.info("Again", "ShareSettingDialog-->onConfirm");
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onCancel() {
        Logger.info("Again", "ShareSettingDialog-->onConfirm");
        activity.handler.sendEmptyMessage(0);
    }
}
