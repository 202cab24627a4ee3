/*
 * Passes each click unchanged to the activity's own onClick, so the back button's behaviour is
 * decided entirely inside UserPerfectInfoActivity_.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class PerfectInfoBackClickListener implements View.OnClickListener {
    final UserPerfectInfoActivity_ activity;

    PerfectInfoBackClickListener(UserPerfectInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
