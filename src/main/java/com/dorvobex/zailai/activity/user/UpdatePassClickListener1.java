package com.dorvobex.zailai.activity.user;

import android.view.View;

class UpdatePassClickListener1 implements View.OnClickListener {
    final UserUpdatePassActivity_ target;

    UpdatePassClickListener1(UserUpdatePassActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
