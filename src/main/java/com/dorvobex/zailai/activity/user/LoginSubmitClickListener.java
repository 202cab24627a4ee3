/*
 * Passes every click on the login submit view straight through to the held UserLoginActivity_'s
 * onClick handler.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {
    final UserLoginActivity_ target;

    LoginSubmitClickListener(UserLoginActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
