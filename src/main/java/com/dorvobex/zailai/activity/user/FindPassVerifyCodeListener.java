/*
 * Receives codes that the SMS SDK reads from incoming messages and posts each one as a
 * FindPassFillCodeTask, which fills it into the screen.
 */
package com.dorvobex.zailai.activity.user;

import android.os.Handler;

import cn.smssdk.SMSSDK;

class FindPassVerifyCodeListener implements SMSSDK.VerifyCodeReadListener {
    final UserFindPassActivity activity;

    FindPassVerifyCodeListener(UserFindPassActivity activity) {
        this.activity = activity;
    }

    //延迟10ms后填入读取到的验证码
    @Override
    public void onReadVerifyCode(final String code) {
        new Handler().postDelayed(new FindPassFillCodeTask(this, code), 10);
    }
}
