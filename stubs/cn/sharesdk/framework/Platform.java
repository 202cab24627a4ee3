// Stand-in for ShareSDK's Platform: share() records the share through ShareSDK and answers the
// action listener on the main thread (onError when ShareSDK.initSDK was never called).
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only title, text and url are recorded; this stub ignores shareType and imageData, whereas
     * ShareSDK uses them to build the message it sends to the platform.
     */
    public void share(ShareParams params) {
        final boolean ready = ShareSDK.isInitialised();
        final HashMap<String, Object> share = new HashMap<String, Object>();
        if (ready) {
            share.put("platform", name);
            share.put("title", params.title);
            share.put("text", params.text);
            share.put("url", params.url);
            ShareSDK.record(share);
        }
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>(share));
                } else {
                    target.onError(Platform.this, ACTION_SHARE, new IllegalStateException("ShareSDK is not initialised"));
                }
            }
        });
    }

    public static class ShareParams {
        public String title;
        public String text;
        public int shareType;
        public String url;
        public Bitmap imageData;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
