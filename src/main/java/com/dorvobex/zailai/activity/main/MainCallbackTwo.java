package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.view.dialog.ActionCallback;

/**
 * call() has no effect, so invoking this callback changes no state.
 */
class MainCallbackTwo implements ActionCallback {
	final Main_Activity mainActivity;

	MainCallbackTwo(final Main_Activity activity) {
		mainActivity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
