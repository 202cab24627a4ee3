/*
 * Hands clicks on the main-screen wallet view to the main activity's onClick, which decides what
 * the click does.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

class MainWalletClickListener implements View.OnClickListener {
	
	final Main_Activity_ activity;
	
	MainWalletClickListener(final Main_Activity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view) {
		this.activity.onClick(view);
	}
	
}
