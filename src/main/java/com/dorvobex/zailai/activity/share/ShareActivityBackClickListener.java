/*
 * Routes every click to the onClick method of the Share_Activity_ given at construction, which
 * handles the back button by its id.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class ShareActivityBackClickListener
    implements android.view.View.OnClickListener
{

    final Share_Activity_ activity;

    ShareActivityBackClickListener(Share_Activity_ share_activity_) {
        activity = share_activity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
