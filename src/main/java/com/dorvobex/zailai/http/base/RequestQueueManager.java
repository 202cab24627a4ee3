/*
 * Keeps one Volley request queue for the whole process behind a lazily created singleton. release
 * stops that queue and clears the instance, so the next getInstance builds a fresh one.
 */
package com.dorvobex.zailai.http.base;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列
 */
public class RequestQueueManager {
    private static RequestQueueManager instance;

    private RequestQueue requestQueue;

    private RequestQueueManager(Context context) {
        // Uses the application context so the queue does not hold on to whichever activity first
        // asked for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * 停止队列，下次 getInstance 时重新创建
     */
    public void release() {
        // Queue references fetched before release still point at this stopped queue.
        requestQueue.stop();
        instance = null;
    }
}
