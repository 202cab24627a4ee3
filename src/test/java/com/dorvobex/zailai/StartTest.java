/*
 * Checks the app's start-up path under Robolectric: the launch screen gets an access token and
 * moves on to the guide or the main screen. A server that cannot be reached leaves the launcher
 * open with a retry dialog, and pressing back twice on the main screen closes it. The tests share
 * the backend and saved preferences through AppTestCase, and the tests that stop the backend
 * restart it before they finish.
 */
package com.dorvobex.zailai;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.dorvobex.zailai.activity.main.Guide_Activity_;
import com.dorvobex.zailai.activity.main.Luanch_Activity;
import com.dorvobex.zailai.activity.main.Main_Activity;
import com.dorvobex.zailai.activity.main.Main_Activity_;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void tokenIsFetchedOnceAndKept() {
        Luanch_Activity activity = Robolectric.buildActivity(Luanch_Activity.class).setup().get();
        idleFor(2000);
        waitFor(() -> !StringUtils.isEmpty(UserPreferences.getAccessToken()));
        String token = UserPreferences.getAccessToken();

        // The request counter is read before the second fetch, so the equal count below shows that
        // a stored token stops the call from sending any request.
        long sent = HttpManager.getInstance(activity).getRequestCounter().get();
        AppUtils.fetchAccessToken(activity, activity.setTag());
        assertEquals(sent, HttpManager.getInstance(activity).getRequestCounter().get());
        assertEquals(token, UserPreferences.getAccessToken());
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreen() {
        Luanch_Activity launcher = Robolectric.buildActivity(Luanch_Activity.class).setup().get();
        idleFor(2000);
        waitFor(launcher::isFinishing);
        Guide_Activity_ guide = startNext();
        // The first-run flag has to be cleared by the time the guide opens, so a later launch
        // skips the guide.
        assertFalse(UserPreferences.isFirstUser());

        guide.findViewById(R.id.btn_guide_go).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(startNext() instanceof Main_Activity_);
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() {
        assertTrue(startApp() instanceof Main_Activity_);
    }

    @Test
    public void unreachableServerOffersRetryUntilItIsBack() {
        String baseUrl = backend.baseUrl();
        int port = Integer.parseInt(baseUrl.substring(baseUrl.lastIndexOf(':') + 1));
        backend.stop();
        try {
            // With the first-run flag cleared, a successful retry leads to the main screen rather
            // than the guide.
            UserPreferences.setFirstUser(false);
            Luanch_Activity launcher = Robolectric.buildActivity(Luanch_Activity.class).setup().get();
            idleFor(2000);
            waitFor(() -> latestDialog() != null);
            assertFalse(launcher.isFinishing());
        } finally {
            // The server is restarted in finally so later tests have a backend even if an
            // assertion fails; the retry dialog is pressed only after this.
            backend = startBackend(port);
        }
        AlertDialog retry = latestDialog();
        assertNotNull(retry);
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !StringUtils.isEmpty(UserPreferences.getAccessToken()));
        assertTrue(startNext() instanceof Main_Activity_);
    }

    @Test
    public void backTwiceOnTheMainScreenExits() {
        Main_Activity main = startApp();
        // The same ACTION_DOWN event is sent twice: the first leaves the screen open and the
        // second closes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
