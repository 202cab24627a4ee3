/*
 * Forwards each click on the register screen's has-account view to the onClick method of the
 * wrapped UserRegisterActivity_.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class RegisterHasAccountClickListener implements View.OnClickListener {
    final UserRegisterActivity_ target;

    RegisterHasAccountClickListener(UserRegisterActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
