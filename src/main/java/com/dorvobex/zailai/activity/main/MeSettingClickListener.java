/*
 * Passes clicks on the Me screen setting view to the activity's onClick, which decides the action
 * from the clicked view.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

class MeSettingClickListener implements View.OnClickListener {
    final Me_Activity_ activity;

    MeSettingClickListener(final Me_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onClick(view);
    }
}
