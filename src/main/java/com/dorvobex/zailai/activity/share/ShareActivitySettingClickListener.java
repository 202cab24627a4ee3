/*
 * Routes every click to the onClick method of the Share_Activity_ held since construction, where
 * the settings button id opens the share settings screen.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class ShareActivitySettingClickListener
    implements android.view.View.OnClickListener
{

    final Share_Activity_ activity;

    ShareActivitySettingClickListener(Share_Activity_ share_activity_) {
        activity = share_activity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
