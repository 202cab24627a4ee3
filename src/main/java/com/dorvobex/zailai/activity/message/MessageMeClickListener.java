/*
 * Forwards clicks into the held MessageMe_Activity_'s onClick(View); there it is attached to the
 * back button, which finishes the screen.
 */
package com.dorvobex.zailai.activity.message;

import android.view.View;

class MessageMeClickListener
    implements View.OnClickListener
{

    final MessageMe_Activity_ activity;

    MessageMeClickListener(MessageMe_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
