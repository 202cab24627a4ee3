package com.dorvobex.zailai.activity.main;

import android.view.View;

class VisibilityRunnable implements Runnable {
	final Main_Activity mainActivity;
	final boolean visible;

	VisibilityRunnable(final Main_Activity activity, final boolean visible) {
		mainActivity = activity;
		this.visible = visible;
	}

	@Override
	public void run() {
		// GONE rather than INVISIBLE, so the hidden network prompt takes no space.
		if (visible)
			mainActivity.netPromptLayout.setVisibility(View.VISIBLE);
		else
			mainActivity.netPromptLayout.setVisibility(View.GONE);
	}
}
