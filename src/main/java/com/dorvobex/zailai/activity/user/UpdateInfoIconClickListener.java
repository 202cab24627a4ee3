/*
 * Forwards each click unchanged to the target's onClick, so that method does all the handling for
 * this button.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class UpdateInfoIconClickListener implements View.OnClickListener {
    final UserUpdateInfoActivity_ target;

    UpdateInfoIconClickListener(UserUpdateInfoActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
