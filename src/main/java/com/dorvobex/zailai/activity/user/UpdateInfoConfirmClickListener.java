/*
 * Forwards each click unchanged to the target's onClick, so that method does all the handling for
 * this button.
 */
package com.dorvobex.zailai.activity.user;

import android.view.View;

class UpdateInfoConfirmClickListener implements View.OnClickListener {
    final UserUpdateInfoActivity_ target;

    UpdateInfoConfirmClickListener(UserUpdateInfoActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
