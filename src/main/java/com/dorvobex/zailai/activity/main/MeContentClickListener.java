/*
 * Passes clicks on the content view of the Me screen to the activity's onClick, which branches on
 * the clicked view.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

class MeContentClickListener implements View.OnClickListener {
    final Me_Activity_ activity;

    MeContentClickListener(final Me_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onClick(view);
    }
}
