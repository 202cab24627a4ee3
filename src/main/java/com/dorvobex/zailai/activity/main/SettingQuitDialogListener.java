/*
 * Dialog callback for quitting: confirming clears the stored login info, resets the current
 * account, records the "set_quit" event and closes every activity through the navigator. The
 * amount passed to onConfirm is ignored, and cancelling does nothing.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class SettingQuitDialogListener implements AmountInputListener {
    final SettingActivity settingActivity;

    SettingQuitDialogListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onConfirm(double amount) {
        AppUtils.clearLoginInfo(settingActivity.activity);
        UserPreferences.setCurrentAccount("");
        EventTracker.onEvent(settingActivity.activity, "set_quit");
        // Runs last, after the stored login state and account have been cleared.
        ActivityNavigator.getInstance().finishAll();
    }

    @Override
    public void onCancel() {
    }
}
