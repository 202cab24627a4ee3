package com.dorvobex.zailai.activity.share;

import android.view.View;

class ShareSettingClickListener1
    implements android.view.View.OnClickListener
{

    final ShareSettingActivity_ activity;

    ShareSettingClickListener1(ShareSettingActivity_ shareSettingActivity_) {
        activity = shareSettingActivity_;
    }

    /**
     * Forwards the click to the activity's onClick, so all buttons share one handler.
     */
    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
