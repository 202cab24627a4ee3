/*
 * Places the event code in arg1, the result code in arg2 and the payload in obj of a new Message.
 * It sends that Message to the supplied Handler, so the work runs on the thread that owns the
 * Handler's looper.
 */
package com.dorvobex.zailai.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;

//将短信SDK的事件结果转成Message交给Handler处理
class SmsEventHandler extends EventHandler{
    final UserFindPassActivity activity;
    final Handler handler;

    SmsEventHandler(UserFindPassActivity activity, Handler handler) {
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
