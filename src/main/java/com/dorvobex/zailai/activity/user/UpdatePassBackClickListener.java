/*
 * Forwards each click unchanged to the target's onClick, so that method does all the handling for
 * this button.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class UpdatePassBackClickListener implements View.OnClickListener {
    final UserUpdatePassActivity_ target;

    UpdatePassBackClickListener(UserUpdatePassActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
