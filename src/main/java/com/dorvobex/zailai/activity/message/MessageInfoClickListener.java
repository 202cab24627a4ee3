/*
 * Forwards every click on the views it is attached to into the onClick(View) method of the
 * MessageInfo_Activity_ instance it holds.
 */
package com.dorvobex.zailai.activity.message;

import android.view.View;

class MessageInfoClickListener
    implements View.OnClickListener
{

    final MessageInfo_Activity_ activity;

    MessageInfoClickListener(MessageInfo_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
