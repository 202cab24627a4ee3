/*
 * Sends clicks on the check-update button to the settings activity's onCheckUpdateClick, ignoring
 * which view was clicked.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

class SettingCheckUpdateClickListener implements View.OnClickListener {
    final SettingActivity_ settingActivity;

    SettingCheckUpdateClickListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(final View view) {
        this.settingActivity.onCheckUpdateClick();
    }

}
