/*
 * Calls notifyDataSetChanged on the meAdapter of the ShareRequest_Activity it holds, in a Runnable
 * that can be posted to the main thread that owns the list.
 */
package com.dorvobex.zailai.activity.share;

class MeNotifyRunnable
    implements Runnable
{

    final ShareRequest_Activity activity;

    MeNotifyRunnable(ShareRequest_Activity shareRequest_activity) {
        activity = shareRequest_activity;
    }

    @Override
    public void run() {
        activity.meAdapter.notifyDataSetChanged();
    }
}
