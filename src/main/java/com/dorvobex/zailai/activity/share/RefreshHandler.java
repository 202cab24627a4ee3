/*
 * Handler that responds to any message, whatever its what value, by calling initData on its
 * ShareRequest_Activity; it runs on the looper of the thread that created it.
 */
package com.dorvobex.zailai.activity.share;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{

    final ShareRequest_Activity activity;

    RefreshHandler(ShareRequest_Activity shareRequest_activity) {
        activity = shareRequest_activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.initData();
    }
}
