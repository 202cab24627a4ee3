package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.view.dialog.ActionCallback;

/**
 * onConfirm() has no effect, so invoking this callback changes no state.
 */
class EmptyTicketDialogCallback implements ActionCallback {
	final Main_Activity mainActivity;

	EmptyTicketDialogCallback(final Main_Activity activity) {
		mainActivity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
