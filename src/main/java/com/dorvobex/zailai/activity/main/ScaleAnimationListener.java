/*
 * Drives a three-stage stamp animation on the main screen. Each time an animation ends, the
 * activity's ticketStep decides which scale animation plays next on stampImage. Each new animation
 * gets the activity's shared animationListener, so its end is handled again.
 */
package com.dorvobex.zailai.activity.main;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.AppUtils;

class ScaleAnimationListener implements Animation.AnimationListener {
	final Main_Activity mainActivity;

	ScaleAnimationListener(final Main_Activity activity) {
		mainActivity = activity;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		final Context context = mainActivity.activity;
		// The steps run 1 to 2 to 3 to 0, and any other value, including 0, does nothing. At step
		// 2 the ticket result is processed only if it has already arrived; otherwise a loading
		// indicator is shown.
		switch (mainActivity.ticketStep) {
			case 1: {
				final Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_to_small);
				anim.setAnimationListener(mainActivity.animationListener);
				mainActivity.stampImage.startAnimation(anim);
				mainActivity.ticketStep = 2;
				break;
			}
			case 2: {
				final Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_to_return);
				anim.setAnimationListener(mainActivity.animationListener);
				mainActivity.stampImage.startAnimation(anim);
				mainActivity.ticketStep = 3;
				if (mainActivity.ticketReceived)
					mainActivity.processTicketResult();
				else
					AppUtils.showLoading(context);
				break;
			}
			case 3: {
				mainActivity.ticketStep = 0;
				break;
			}
		}
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

}
