package com.dorvobex.zailai.activity.user;

import android.view.View;

class UpdateInfoClickListener5 implements View.OnClickListener {
    final UserUpdateInfoActivity_ target;

    UpdateInfoClickListener5(UserUpdateInfoActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
