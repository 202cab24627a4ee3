// Stand-in for the Umeng feedback SDK (FeedbackAgent): shows no feedback screen; it records each
// request to open one, by the name of the screen that asked.
package com.umeng.fb;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAgent {

    private static final List<String> requests = new ArrayList<String>();

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        synchronized (requests) {
            requests.add(context.getClass().getSimpleName());
        }
    }

    /** Names of the screens that asked for the feedback screen, in order. */
    public static List<String> getFeedbackRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }
}
