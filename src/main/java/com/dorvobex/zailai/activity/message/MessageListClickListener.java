/*
 * Forwards every click on the views it is attached to into the onClick(View) method of the
 * MessageList_Activity_ instance it holds.
 */
package com.dorvobex.zailai.activity.message;

import android.view.View;

class MessageListClickListener
    implements View.OnClickListener
{

    final MessageList_Activity_ activity;

    MessageListClickListener(MessageList_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
