// Stand-in for the Umeng feedback SDK's reply sync (called as a_2(context).c()): there is no
// feedback server, so it records that a sync of new replies was asked, by the asking screen's name.
package com.umeng.fb;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final List<String> syncs = new ArrayList<String>();

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public void c() {
        synchronized (syncs) {
            syncs.add(context.getClass().getSimpleName());
        }
    }

    /** Names of the screens that asked for a reply sync, in order. */
    public static List<String> getSyncRequests() {
        synchronized (syncs) {
            return new ArrayList<String>(syncs);
        }
    }
}
