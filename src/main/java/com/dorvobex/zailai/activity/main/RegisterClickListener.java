/*
 * On click, clears the stored share-message flag before opening the user registration screen with
 * the title 注册, using the activity held by Main_Activity.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

import com.dorvobex.zailai.activity.user.UserRegisterActivity;
import com.dorvobex.zailai.config.UserPreferences;

class RegisterClickListener implements View.OnClickListener {
	final Main_Activity mainActivity;

	RegisterClickListener(final Main_Activity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		UserPreferences.setShowShareMsg(false);
		UserRegisterActivity.start(mainActivity.activity, "注册");
	}
}
