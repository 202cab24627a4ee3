/*
 * Sends every click on to the onClick method of the ShareRequest_Activity_ supplied at
 * construction, handing over the clicked view without change.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class MeAvatarClickListener
    implements android.view.View.OnClickListener
{

    final ShareRequest_Activity_ activity;

    MeAvatarClickListener(ShareRequest_Activity_ shareRequest_activity_) {
        activity = shareRequest_activity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
