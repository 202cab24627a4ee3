/*
 * Runs one tick of the resend countdown on the find-password screen: it lowers the activity's
 * shared countdown field, then either re-enables resending or shows the seconds left and queues
 * the next tick through scheduleResend.
 */
package com.dorvobex.zailai.activity.user;

import android.text.Html;

import com.dorvobex.zailai.R;

class FindPassCountdownTask implements Runnable {

    final UserFindPassActivity activity;

    FindPassCountdownTask(UserFindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        // This branch is reached at zero or below. With 1 left, the decrement gives 0. After
        // FindPassFillCodeTask sets 0, the decrement gives -1. The reset lets the next request
        // start a full countdown.
        if (activity.countdown <= 0) {//重新发送
            String unreceive = activity.activity.getString(R.string.smssdk_unreceive_identify_code, activity.countdown);
            activity.tipView.setText(Html.fromHtml(unreceive));
            activity.tipView.setEnabled(true);
            activity.countdown = UserFindPassActivity.COUNTDOWN_SECONDS;
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.drawable_activity_user_button_code_selector);
        } else {//继续等待
            String receive = activity.activity.getString(R.string.smssdk_receive_msg, activity.countdown);
            activity.tipView.setText(Html.fromHtml(receive));
            activity.tipView.setEnabled(false);
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setBackgroundResource(R.drawable.drawable_activity_user_button_code_disable);
            // Only this branch queues another tick, so the chain stops once the reset branch has
            // run.
            activity.scheduleResend();
        }
    }
}
