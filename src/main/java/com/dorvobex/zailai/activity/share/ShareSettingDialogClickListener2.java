package com.dorvobex.zailai.activity.share;

import android.view.View;

class ShareSettingDialogClickListener2
    implements android.view.View.OnClickListener
{

    final ShareSettingDialog_ activity;

    ShareSettingDialogClickListener2(ShareSettingDialog_ shareSettingDialog_) {
        activity = shareSettingDialog_;
    }

    /**
     * Delegates the click to the dialog's onClick, the single handler for its buttons.
     */
    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
