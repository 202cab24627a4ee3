// Stand-in for ShareSDK's entry point: hands out platforms by name and keeps, in memory, every
// share that a platform was asked to make (there is no WeChat to send it to).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {

    private static final List<HashMap<String, Object>> shares = new ArrayList<HashMap<String, Object>>();
    private static boolean initialised;

    public static synchronized void initSDK(Context context) {
        initialised = true;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** Each share made: keys "platform", "title", "text", "url". */
    public static synchronized List<HashMap<String, Object>> getShares() {
        return new ArrayList<HashMap<String, Object>>(shares);
    }

    static synchronized boolean isInitialised() {
        return initialised;
    }

    static synchronized void record(HashMap<String, Object> share) {
        shares.add(share);
    }
}
