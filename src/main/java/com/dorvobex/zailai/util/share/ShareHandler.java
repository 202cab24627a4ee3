/*
 * Handler bound to a looper the caller chooses. It turns share result codes 0, 1 and 2 into
 * success, failure and cancel toasts, and ignores any other code.
 */
package com.dorvobex.zailai.util.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvobex.zailai.util.AppUtils;

/**
 * 在主线程提示分享结果
 */
public class ShareHandler extends Handler {
    public static final int SHARE_SUCCESS = 0;
    public static final int SHARE_ERROR = 1;
    public static final int SHARE_CANCEL = 2;

    private Context context;

    public ShareHandler(Looper looper, Context context) {
        // The looper passed in decides which thread shows the toasts; a main looper keeps them on
        // the UI thread.
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHARE_SUCCESS:
                AppUtils.showToast(context, "分享成功");
                break;
            case SHARE_ERROR:
                AppUtils.showToast(context, "分享失败");
                break;
            case SHARE_CANCEL:
                AppUtils.showToast(context, "取消分享");
                break;
        }
    }
}
