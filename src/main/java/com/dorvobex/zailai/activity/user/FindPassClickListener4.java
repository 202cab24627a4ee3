package com.dorvobex.zailai.activity.user;

import android.view.View;

/**
 * Sends every click on to the activity's onClick, which switches on the view id.
 */
class FindPassClickListener4 implements View.OnClickListener {
    final UserFindPassActivity_ target;

    FindPassClickListener4(UserFindPassActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
