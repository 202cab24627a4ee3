// Stand-in for the XG push SDK's background service: a plain service that the app starts; with
// no push server there is nothing for it to receive, and it allows no binding.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
