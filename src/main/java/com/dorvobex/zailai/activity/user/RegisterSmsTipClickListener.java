/*
 * Forwards a click unchanged to UserRegisterActivity_.onClick, so the tip view's behaviour is
 * defined entirely by that activity's handler.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class RegisterSmsTipClickListener implements View.OnClickListener {
    final UserRegisterActivity_ activity;

    RegisterSmsTipClickListener(UserRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
