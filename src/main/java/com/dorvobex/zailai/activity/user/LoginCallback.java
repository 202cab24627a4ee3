/*
 * Connects the AmountInputListener dialog callbacks to login. Confirming sends a login request
 * with the activity's stored phone and password and ignores the value passed in. Cancelling hides
 * the loading indicator.
 */
package com.dorvobex.zailai.activity.user;

import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class LoginCallback implements AmountInputListener {

    final UserLoginActivity activity;

    LoginCallback(UserLoginActivity activity) {
        this.activity = activity;
    }

    //发起登录请求
    @Override
    public void onConfirm(double value) {
        // The request id returned by ServerApi.login is stored on the activity in loginRequestId.
        activity.loginRequestId = ServerApi.login(activity.activity, activity.setTag(), activity.phone, activity.password);
    }

    @Override
    public void onCancel() {
        AppUtils.dismissLoading();
    }
}
