/*
 * Sends clicks on the quit button to the settings activity's onAccountClick; the clicked view
 * itself is not used.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

class SettingQuitClickListener implements View.OnClickListener {
    final SettingActivity_ settingActivity;

    SettingQuitClickListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(final View view) {
        this.settingActivity.onAccountClick();
    }

}
