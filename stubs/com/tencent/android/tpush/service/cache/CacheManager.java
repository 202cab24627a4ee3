// Stand-in for the XG push SDK's cache: reads back the token that XGPushManager.registerPush kept.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

public class CacheManager {

    /** The registered device token, or null before any registration succeeded. */
    public static String getRegisterInfo(Context context) {
        // Same preferences file and key that XGPushManager.registerPush writes.
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null);
    }
}
