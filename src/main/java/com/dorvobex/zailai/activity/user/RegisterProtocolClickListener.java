/*
 * Passes the clicked view unchanged to UserRegisterActivity_.onClick, which alone decides what
 * this click does on the register screen.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class RegisterProtocolClickListener implements View.OnClickListener {
    final UserRegisterActivity_ activity;

    RegisterProtocolClickListener(UserRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
