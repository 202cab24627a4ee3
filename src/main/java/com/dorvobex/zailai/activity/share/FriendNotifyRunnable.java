/*
 * Calls notifyDataSetChanged on the friendAdapter of the ShareRequest_Activity it holds; as a
 * Runnable it can be posted to the main thread, where Android requires adapter changes to be made.
 */
package com.dorvobex.zailai.activity.share;

class FriendNotifyRunnable
    implements Runnable
{

    final ShareRequest_Activity activity;

    FriendNotifyRunnable(ShareRequest_Activity shareRequest_activity) {
        activity = shareRequest_activity;
    }

    @Override
    public void run() {
        activity.friendAdapter.notifyDataSetChanged();
    }
}
