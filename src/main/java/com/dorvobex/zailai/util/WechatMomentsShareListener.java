/*
 * Moments variant of the WeChat share listener that adds no behavior, so its results produce the
 * same toasts.
 */
package com.dorvobex.zailai.util;

import android.content.Context;

import com.dorvobex.zailai.util.share.ShareHandler;

/**
 * 朋友圈分享结果，与微信好友相同处理
 */
class WechatMomentsShareListener extends WechatShareListener {

    WechatMomentsShareListener(Context context, ShareHandler handler) {
        super(context, handler);
    }
}
