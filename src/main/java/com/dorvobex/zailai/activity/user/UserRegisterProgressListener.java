/*
 * AmountInputListener for the register screen. On confirm it ignores the amount, sends a register
 * request with the activity's phone, password and the stored IMEI, keeps the request id in
 * registerRequestId and shows loading. Cancel does nothing.
 */
package com.dorvobex.zailai.activity.user;

import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class UserRegisterProgressListener implements AmountInputListener {

    final UserRegisterActivity activity;

    UserRegisterProgressListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(double money) {
        activity.registerRequestId = ServerApi.register(activity.activity, activity.setTag(), activity.phone, activity.password, UserPreferences.getImei());
        AppUtils.showLoading(activity.activity);
    }

    @Override
    public void onCancel() {
    }

}
