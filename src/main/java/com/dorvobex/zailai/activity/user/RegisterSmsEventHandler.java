/*
 * Bridges the SMS SDK's event callback to an Android Handler: afterEvent packs event into arg1,
 * result into arg2 and data into obj, then sends the message, so the handling runs on the
 * handler's thread.
 */
package com.dorvobex.zailai.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;

class RegisterSmsEventHandler extends EventHandler {

    final UserRegisterActivity activity;
    final Handler handler;

    RegisterSmsEventHandler(UserRegisterActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        handler.sendMessage(msg);
    }

}
