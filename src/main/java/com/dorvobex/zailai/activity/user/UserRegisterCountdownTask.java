/*
 * One tick of the SMS countdown on the register screen. Each run takes one second off
 * countdownSeconds. While time remains, it shows the remaining count, disables the tip view and
 * the get-code button, and calls startCountdown again so the loop continues. Once the count
 * reaches zero or below, it shows the not-received tip, re-enables both views and resets the
 * counter to COUNTDOWN_SECONDS. For example, at 2 a run shows 1 and continues; the next run
 * reaches 0 and ends the loop.
 */
package com.dorvobex.zailai.activity.user;

import android.text.Html;

import com.dorvobex.zailai.R;

class UserRegisterCountdownTask implements Runnable {

    final UserRegisterActivity activity;

    UserRegisterCountdownTask(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        if (activity.countdownSeconds <= 0) {
            String info = activity.activity.getString(R.string.smssdk_unreceive_identify_code, activity.countdownSeconds);
            activity.smsTipView.setText(Html.fromHtml(info));
            activity.smsTipView.setEnabled(true);
            activity.countdownSeconds = UserRegisterActivity.COUNTDOWN_SECONDS;
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.drawable_activity_user_button_code_selector);
        } else {
            String info = activity.activity.getString(R.string.smssdk_receive_msg, activity.countdownSeconds);
            activity.smsTipView.setText(Html.fromHtml(info));
            activity.smsTipView.setEnabled(false);
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setBackgroundResource(R.drawable.drawable_activity_user_button_code_disable);
            activity.startCountdown();
        }
    }

}
