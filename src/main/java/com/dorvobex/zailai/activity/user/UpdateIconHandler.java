/*
 * Receives the outcome of a header-image upload for UserUpdateInfoActivity. On success it shows
 * the new image, saves it in UserPreferences and in the activity's headerImage. On failure it
 * shows the response's description as a toast.
 */
package com.dorvobex.zailai.activity.user;

import android.os.Handler;
import android.os.Message;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.respose.UpIcon_Response;
import com.dorvobex.zailai.util.AppUtils;

class UpdateIconHandler extends Handler {

    final UserUpdateInfoActivity activity;

    UpdateIconHandler(UserUpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The sender must put an UpIcon_Response under the "result" key of the message data. If
        // the entry is missing or has another type, the cast or the isSuccess call fails.
        UpIcon_Response re = (UpIcon_Response) msg.getData().getSerializable("result");
        if (re.isSuccess()) {
            //头像上传成功,显示头像
            AppUtils.loadImage(activity.imageLoader, activity.headerImageView, re.getHeaderImg(), R.drawable.activity_me_icon);
            UserPreferences.setHeaderImg(re.getHeaderImg());
            activity.headerImage = re.getHeaderImg();
        } else {
            //上传失败
            activity.showToast(re.getDesc());
        }
        super.handleMessage(msg);
    }
}
