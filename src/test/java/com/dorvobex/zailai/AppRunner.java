/*
 * Launches the app as on a first start and prints what each screen shows. It waits through the
 * launcher, opens the guide, calls its goToMain, then prints the main screen. Each screen's
 * visible non-empty text is printed in view-tree order.
 */
package com.dorvobex.zailai;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvobex.zailai.activity.main.Guide_Activity;
import com.dorvobex.zailai.activity.main.Luanch_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The host runner of the README's start command: launches the launcher screen and lets the app
 * run its first start, printing what each screen shows.
 */
public class AppRunner extends AppTestCase {

    @Test
    public void run() {
        // Printed so the run's output shows which server the app is using.
        System.out.println("backend stand-in at " + backend.baseUrl());
        Activity screen = Robolectric.buildActivity(Luanch_Activity.class).setup().get();
        show(screen);
        // Advances the main looper's clock by two seconds so work the launcher posted with a delay
        // can run.
        idleFor(2000);
        waitFor(() -> screen.isFinishing());
        // On a first start the next screen is the guide. Any other screen makes the cast in the
        // goToMain call fail.
        Activity guide = startNext();
        show(guide);
        ((Guide_Activity) guide).goToMain();
        Activity main = startNext();
        // Gives the main screen a second of looper time before its text is read.
        idleFor(1000);
        show(main);
    }

    private static void show(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        // The output is "== ClassName:" followed by " [text]" for each text view found.
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // An INVISIBLE or GONE view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is included. Empty views add
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, which fixes the printed order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
