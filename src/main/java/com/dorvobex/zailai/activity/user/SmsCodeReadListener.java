/*
 * When the SMS SDK reads an incoming code, schedules a VerifyCodeFillTask to run 10 ms later; new
 * Handler() binds to the looper of the thread delivering the callback.
 */
package com.dorvobex.zailai.activity.user;

import android.os.Handler;

import cn.smssdk.SMSSDK;

class SmsCodeReadListener implements SMSSDK.VerifyCodeReadListener {
    final UserRegisterActivity activity;

    SmsCodeReadListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadVerifyCode(String code) {
        Handler handler = new Handler();
        handler.postDelayed(new VerifyCodeFillTask(this, code), 10L);
    }
}
