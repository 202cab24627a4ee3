package com.dorvobex.zailai.activity.user;

import android.view.View;

class UpdatePassClickListener2 implements View.OnClickListener {
    final UserUpdatePassActivity_ target;

    UpdatePassClickListener2(UserUpdatePassActivity_ target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClick(view);
    }
}
