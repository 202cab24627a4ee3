/*
 * ShareSDK platform listener that maps complete, error and cancel to empty messages on a
 * ShareHandler. The toasts therefore run on the handler's looper thread rather than on the thread
 * ShareSDK calls back on.
 */
package com.dorvobex.zailai.util;

import android.content.Context;

import com.dorvobex.zailai.util.share.ShareHandler;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 微信分享结果交给 ShareHandler 在主线程提示
 */
class WechatShareListener implements PlatformActionListener {
    final Context context;
    final ShareHandler handler;

    WechatShareListener(Context context, ShareHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // These message codes must match the cases in ShareHandler.handleMessage.
        handler.sendEmptyMessage(ShareHandler.SHARE_SUCCESS);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        handler.sendEmptyMessage(ShareHandler.SHARE_ERROR);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        handler.sendEmptyMessage(ShareHandler.SHARE_CANCEL);
    }
}
