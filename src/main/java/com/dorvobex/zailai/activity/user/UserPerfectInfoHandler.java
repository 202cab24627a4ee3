/*
 * Receives the result of a header-image upload from a Message and applies it to
 * UserPerfectInfoActivity. The result is read as a serialized UpIcon_Response under the "result"
 * key of the message data. On success the new image is loaded into the icon view, with
 * activity_me_icon as the default, and the same address is saved both to UserPreferences and to
 * the activity's headerImg. On failure, only the server's description is shown as a toast.
 */
package com.dorvobex.zailai.activity.user;

import android.os.Handler;
import android.os.Message;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.respose.UpIcon_Response;
import com.dorvobex.zailai.util.AppUtils;

class UserPerfectInfoHandler extends Handler {

    final UserPerfectInfoActivity activity;

    UserPerfectInfoHandler(UserPerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        UpIcon_Response response = (UpIcon_Response) msg.getData().getSerializable("result");
        if (response.isSuccess()) {
            AppUtils.loadImage(activity.query, activity.iconView, response.getHeaderImg(), R.drawable.activity_me_icon);
            UserPreferences.setHeaderImg(response.getHeaderImg());
            activity.headerImg = response.getHeaderImg();
        } else {
            activity.showToast(response.getDesc());
        }
        super.handleMessage(msg);
    }

}
