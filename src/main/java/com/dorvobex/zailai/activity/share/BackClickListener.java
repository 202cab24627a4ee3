/*
 * Forwards every click it receives to the onClick method of the ShareRequest_Activity_ given at
 * construction, passing the clicked view through unchanged.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final ShareRequest_Activity_ activity;

    BackClickListener(ShareRequest_Activity_ shareRequest_activity_) {
        activity = shareRequest_activity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
