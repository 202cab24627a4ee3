/*
 * Forwards every click to the onClick method of the ShareSettingDialog_ stored at construction,
 * passing the clicked view on without change.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class ShareSettingDialogCancelClickListener
    implements android.view.View.OnClickListener
{

    final ShareSettingDialog_ activity;

    ShareSettingDialogCancelClickListener(ShareSettingDialog_ shareSettingDialog_) {
        activity = shareSettingDialog_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
