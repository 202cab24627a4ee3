/*
 * Forwards each click unchanged to the target's onClick, so that method does all the handling for
 * this button.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class UpdateInfoPasswordClickListener implements View.OnClickListener {
    final UserUpdateInfoActivity_ target;

    UpdateInfoPasswordClickListener(UserUpdateInfoActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
