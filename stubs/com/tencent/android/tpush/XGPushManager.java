// Stand-in for the XG push SDK's registration (there is no push server): registerPush makes a
// device token from the account, keeps it in the "xg_push" preferences (CacheManager reads it) and
// answers the callback on the main thread; an empty account fails.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class XGPushManager {

    private static final int ERROR_NO_ACCOUNT = -1;

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (account == null || account.length() == 0) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(account, ERROR_NO_ACCOUNT, "account is empty");
                }
            });
            return;
        }
        final String token = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
        context.getSharedPreferences("xg_push", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        if (XGPushConfig.debug) {
            Log.d("XGPush", "account " + account + " registered, token " + token);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }
}
