/*
 * Handles both buttons of the share dialog for the red-packet screen. Confirm logs
 * share_lucky_friend and shares to a WeChat chat; cancel logs share_lucky_circle and shares to
 * WeChat Moments. Each passes the activity's share URL, share text and default text, dismisses the
 * loading indicator, and finishes the activity.
 */
package com.dorvobex.zailai.activity.coupon;

import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.ShareHelper;
import com.dorvobex.zailai.view.dialog.DialogListener;

class ShareDialogListener
    implements DialogListener
{

    /**
     * The red-packet activity is reached through the runnable that created this listener, so every
     * field read goes through parent.activity.
     */
    final ShareDialogRunnable parent;

    ShareDialogListener(ShareDialogRunnable shareDialogRunnable) {
        parent = shareDialogRunnable;
    }

    @Override
    public void onConfirm() {
        EventTracker.onEvent(parent.activity.activity, "share_lucky_friend");
        ShareHelper.shareToWechat(parent.activity.activity,
                parent.activity.shareUrl,
                parent.activity.shareText, parent.activity.defaultShareText);
        AppUtils.dismissLoading();

        UserPreferences.setRedEnvelopeJson("");
        parent.activity.finish();
    }

    @Override
    public void onCancel() {
        EventTracker.onEvent(parent.activity.activity, "share_lucky_circle");
        ShareHelper.shareToWechatMoments(parent.activity.activity,
                parent.activity.shareUrl,
                parent.activity.shareText, parent.activity.defaultShareText);
        AppUtils.dismissLoading();

        // Same clearing and finishing as onConfirm, so both paths leave no stored envelope.
        UserPreferences.setRedEnvelopeJson("");
        parent.activity.finish();
    }

}
