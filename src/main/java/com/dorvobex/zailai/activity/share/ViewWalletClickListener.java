/*
 * Passes each click to the onClick method of the ShareRequest_Activity_ given at construction,
 * with the view that was clicked.
 */
package com.dorvobex.zailai.activity.share;

import android.view.View;

class ViewWalletClickListener
    implements android.view.View.OnClickListener
{

    final ShareRequest_Activity_ activity;

    ViewWalletClickListener(ShareRequest_Activity_ shareRequest_activity_) {
        activity = shareRequest_activity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
