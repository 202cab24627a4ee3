/*
 * Holds the download URL for an update; confirming starts DownloadService with that URL, a fixed
 * name string and the logo drawable, using the activity's context, while cancelling does nothing.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.download.DownloadService;
import com.dorvobex.zailai.view.dialog.DialogListener;

class SettingUpdateDialogListener implements DialogListener{
    final SettingActivity settingActivity;
    final String downloadUrl;
    SettingUpdateDialogListener(SettingActivity settingActivity, String downloadUrl) {
        this.settingActivity = settingActivity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        DownloadService.startDownload(settingActivity.activity, "Harbor",
                downloadUrl, R.drawable.public_logo_corner);
    }
}
