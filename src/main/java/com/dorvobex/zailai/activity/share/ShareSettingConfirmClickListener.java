/*
 * Hands each click to the onClick method of the ShareSettingActivity_ passed to the constructor,
 * forwarding the clicked view as received.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class ShareSettingConfirmClickListener
    implements android.view.View.OnClickListener
{

    final ShareSettingActivity_ activity;

    ShareSettingConfirmClickListener(ShareSettingActivity_ shareSettingActivity_) {
        activity = shareSettingActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
