package com.dorvobex.zailai.activity.user;

import android.view.View;

/**
 * Forwards every click to the activity's onClick, which dispatches by view id.
 */
class UserPerfectInfoClickProxyB implements View.OnClickListener {
    final UserPerfectInfoActivity_ activity;

    UserPerfectInfoClickProxyB(UserPerfectInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
