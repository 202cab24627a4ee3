/*
 * Forwards each click to the onClick method of the ShareRequest_Activity_ given to the
 * constructor, passing along the view that was clicked.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class RefuseClickListener
    implements android.view.View.OnClickListener
{

    final ShareRequest_Activity_ activity;

    RefuseClickListener(ShareRequest_Activity_ shareRequest_activity_) {
        activity = shareRequest_activity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
