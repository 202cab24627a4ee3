/*
 * Passes every click on to the onClick method of the ShareSettingActivity_ supplied at
 * construction, with the clicked view unchanged.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class ShareSettingBackClickListener
    implements android.view.View.OnClickListener
{

    final ShareSettingActivity_ activity;

    ShareSettingBackClickListener(ShareSettingActivity_ shareSettingActivity_) {
        activity = shareSettingActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
