/*
 * Sends clicks on the feedback button to the settings activity's onFeedbackClick; the clicked view
 * itself is not used.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

class SettingFeedbackClickListener implements View.OnClickListener {
    final SettingActivity_ settingActivity;

    SettingFeedbackClickListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(final View view) {
        this.settingActivity.onFeedbackClick();
    }

}
