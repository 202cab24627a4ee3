/*
 * Sends each click on to the onClick method of the ShareSettingDialog_ held since construction,
 * handing over the same view that was clicked.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class ShareSettingDialogConfirmClickListener
    implements android.view.View.OnClickListener
{

    final ShareSettingDialog_ activity;

    ShareSettingDialogConfirmClickListener(ShareSettingDialog_ shareSettingDialog_) {
        activity = shareSettingDialog_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
