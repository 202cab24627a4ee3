/*
 * Robolectric tests for the slide-in panel that the main screen's bar opens, and for the settings
 * screen behind it. openMe and openSettings click through from a started Main_Activity and follow
 * each new screen with startNext. newAccount and the update tests talk over HTTP to the backend
 * that the base class holds. An update test chains a check click, a confirmation dialog and a
 * DownloadService run, then inspects the installer intent, the toast and the notifications. Tests
 * that read ShareSDK or FeedbackAgent records first take the list size and then read only entries
 * added after it, because those lists may already hold entries.
 */
package com.dorvobex.zailai;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvobex.zailai.activity.common.web.WebView_Activity;
import com.dorvobex.zailai.activity.common.web.WebView_NotBar_Activity_;
import com.dorvobex.zailai.activity.main.Main_Activity;
import com.dorvobex.zailai.activity.main.Me_Activity;
import com.dorvobex.zailai.activity.main.SettingActivity_;
import com.dorvobex.zailai.activity.message.MessageMe_Activity_;
import com.dorvobex.zailai.activity.share.Share_Activity_;
import com.dorvobex.zailai.activity.user.UserLoginActivity;
import com.dorvobex.zailai.activity.user.UserLoginActivity_;
import com.dorvobex.zailai.activity.user.UserUpdateInfoActivity_;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity_;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.download.DownloadService;
import com.google.gson.JsonParser;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    /**
     * Tests match this text with startsWith, so the toast may carry more text after it.
     */
    private static final String LATEST = "现已是最新版本!";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clicks the main bar and returns the screen that the click started, taken as the panel.
     */
    private static Me_Activity openMe(Main_Activity main) {
        main.findViewById(R.id.rl_main_bar).performClick();
        return startNext();
    }

    /**
     * Each call starts a fresh main screen, opens the panel and then its setting entry, so it
     * builds a new chain of activities.
     */
    private static SettingActivity_ openSettings() {
        openMe(startApp()).findViewById(R.id.ll_me_setting).performClick();
        return startNext();
    }

    /** A new account on the server (its state is shared in the JVM), so nothing of it is read yet. */
    private static String newAccount(String name) throws Exception {
        // Registers, logs in to obtain an access token and completes the profile with that token,
        // so the panel can later show the name.
        String phone = newPhone();
        String account = "{\"phone\":\"" + phone + "\",\"password\":\"abc123\"}";
        post("/user/registe.do", null, account);
        // The token comes from the accessToken field of the login JSON reply and is used only for
        // the profile call, because the test later logs in through the UI by phone.
        String token = JsonParser.parseString(post("/user/login.do", null, account))
                .getAsJsonObject().get("accessToken").getAsString();
        post("/user/perfectUserInfo.do", token, "{\"name\":\"" + name + "\",\"sex\":\"1\"}");
        return phone;
    }

    @Test
    public void meShowsTheLoggedInUserAndTheUnreadCount() throws Exception {
        // The account exists only on the server, so the freshly started app is logged out and the
        // panel shows the register/login label.
        String phone = newAccount("赵六");
        Main_Activity main = startApp();
        Me_Activity me = openMe(main);
        assertEquals("注册/登录", ((TextView) me.findViewById(R.id.tv_me_name)).getText().toString());

        me.findViewById(R.id.tv_me_name).performClick();
        UserLoginActivity login = startNext();
        ((TextView) login.findViewById(R.id.et_user_login_account)).setText(phone);
        ((TextView) login.findViewById(R.id.et_user_login_password)).setText("abc123");
        login.findViewById(R.id.bun_user_login).performClick();
        // A successful login finishes the login screen and starts the wallet screen, which is
        // checked next.
        waitFor(login::isFinishing);
        assertEquals(Wallet_Activity_.class.getName(), nextStartedClass());

        // The panel opens a second time on the same main screen, now logged in, so it fetches the
        // name and the unread count.
        Me_Activity again = openMe(main);
        TextView count = (TextView) again.findViewById(R.id.tv_me_count);
        // The count view becomes visible only once the count has loaded, so its text is read after
        // this wait.
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("赵六", ((TextView) again.findViewById(R.id.tv_me_name)).getText().toString());
        assertEquals("3", count.getText().toString()); // the three seeded merchant activities
        // Logged in, the avatar leads to the profile editor, while in meEntriesOpenTheirScreens,
        // logged out, it leads to login.
        again.findViewById(R.id.iv_me_icon).performClick();
        assertEquals(UserUpdateInfoActivity_.class.getName(), nextStartedClass());
    }

    @Test
    public void meEntriesOpenTheirScreens() {
        Me_Activity me = openMe(startApp());
        // entries and screens are parallel arrays: entry i must start screens[i], e.g. entries[2]
        // (btn_me_msg) starts MessageMe_Activity_. A new entry needs its class at the same index.
        int[] entries = {R.id.iv_me_icon, R.id.btn_me_wallet, R.id.btn_me_msg, R.id.btn_me_share, R.id.ll_me_setting};
        Class<?>[] screens = {UserLoginActivity_.class, Wallet_Activity_.class, MessageMe_Activity_.class,
                Share_Activity_.class, SettingActivity_.class};
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStartedClass());
        }
    }

    @Test
    public void meClosesOnOutsideTapBackOrSwipeButNotOnInsideTap() {
        Main_Activity main = startApp();
        Me_Activity me = openMe(main);
        // A tap inside the content must leave the panel open, while a tap on the surrounding
        // parent closes it.
        me.findViewById(R.id.rl_me_content).performClick();
        assertFalse(me.isFinishing());
        me.findViewById(R.id.rl_me_parent).performClick();
        assertTrue(me.isFinishing());

        me = openMe(main);
        // A back key-down on its own is enough to close the panel.
        me.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(me.isFinishing());

        me = openMe(main);
        View content = me.findViewById(R.id.rl_me_content);
        // All three events share the down time t and advance 20 ms apiece.
        long t = SystemClock.uptimeMillis();
        float y = content.getHeight() - 5; // below the entries
        // Drags horizontally at fixed y from x=20 through 140 to 260, 240 px to the right, and the
        // panel must be finishing after the UP event.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 260, y, 0));
        assertTrue(me.isFinishing());
    }

    @Test
    public void recommendSharesThePromotePageToWechat() {
        // The share is read at index before, not 0, because earlier shares stay in the list.
        int before = ShareSDK.getShares().size();
        openMe(startApp()).findViewById(R.id.ll_me_share).performClick();
        List<HashMap<String, Object>> shares = ShareSDK.getShares();
        assertEquals(before + 1, shares.size());
        assertEquals(ApiUrls.PROMOTE_HTML_URL, shares.get(before).get("url"));
        assertEquals(Wechat.NAME, shares.get(before).get("platform"));
    }

    @Test
    public void merchantPageOpensWithItsApplyLink() {
        openMe(startApp()).findViewById(R.id.ll_me_hasJoined).performClick();
        WebView_Activity page = startNext();
        assertEquals("进驻商家", ((TextView) page.findViewById(R.id.tv_public_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.wv_public_web);
        assertEquals(ApiUrls.BUSINESS_HTML_URL, shadowOf(web).getLastLoadedUrl());

        // Calls the page's WebViewClient with the apply link directly, and the client must load
        // APPLY_HTML_URL in its place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.APPLY_URL);
        assertEquals(ApiUrls.APPLY_HTML_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void reasonPageSharesItselfAndGoesBack() {
        int before = ShareSDK.getShares().size();
        openMe(startApp()).findViewById(R.id.ll_me_wayJoin).performClick();
        WebView_NotBar_Activity_ page = startNext();
        WebView web = (WebView) page.findViewById(R.id.wv_public_web);
        assertEquals(ApiUrls.REASON_HTML_URL, shadowOf(web).getLastLoadedUrl());

        // SHARE_URL makes the page share its own address, and BACK_URL then finishes the activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.SHARE_URL);
        assertEquals(ApiUrls.REASON_HTML_URL, ShareSDK.getShares().get(before).get("url"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.BACK_URL);
        assertTrue(page.isFinishing());
    }

    /** Checks for an update, confirms the offered one and returns the intent that starts the download. */
    private static Intent confirmUpdate(SettingActivity_ setting) {
        // The confirmation dialog appears only after the backend answers the check, hence the wait
        // that follows.
        setting.findViewById(R.id.bun_setting_check_update).performClick();
        waitFor(() -> latestDialog() != null);
        assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("新增卡券分享"));
        // Clearing the started services here makes the next started service the download one.
        shadowOf(app()).clearStartedServices(); // the push service started by the main screen
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        // getNextStartedService consumes the intent, and Robolectric only records started
        // services, so the caller must build DownloadService from the returned intent itself.
        return shadowOf(app()).getNextStartedService();
    }

    private static void assertInstallerOpened() {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The installer is a VIEW intent with the APK MIME type whose data path is the downloaded
        // file.
        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // A partial download gives a shorter file and fails here.
        assertEquals(4096, new File(installer.getData().getPath()).length()); // the whole file served
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadsTheNewVersionAndOpensTheInstaller() {
        SettingActivity_ setting = openSettings();
        // The check tests offer a version code of 100 by default, above this installed version.
        assertEquals("版本 1.0", ((TextView) setting.findViewById(R.id.tv_setting_version_name)).getText().toString());
        // Flags 0 and start id 1, and the retry test later sends start id 2 to the same service.
        Robolectric.buildService(DownloadService.class, confirmUpdate(setting)).create().startCommand(0, 1);
        assertInstallerOpened();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished download leaves exactly one notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void failedDownloadCanBeStartedAgain() {
        SettingActivity_ setting = openSettings();
        // The update intent is taken while the backend still runs, so that only the download meets
        // the stopped server.
        Intent first = confirmUpdate(setting);
        String baseUrl = backend.baseUrl();
        backend.stop();
        ServiceController<DownloadService> service;
        try {
            service = Robolectric.buildService(DownloadService.class, first).create().startCommand(0, 1);
            waitFor(() -> "下载错误，请重新下载".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarting in finally keeps a running backend for later tests even if the wait
            // fails, and the same port keeps the earlier base URL reachable.
            backend = startBackend(Integer.parseInt(baseUrl.substring(baseUrl.lastIndexOf(':') + 1)));
        }
        // The same service instance gets a second start, start id 2, with the intent from a fresh
        // check, and must complete the download this time.
        service.withIntent(confirmUpdate(setting)).startCommand(0, 2);
        assertInstallerOpened();
    }

    @Test
    public void updateCheckWithNoNewerVersionSaysLatest() {
        SettingActivity_ setting = openSettings();
        try {
            // null makes the backend report no latest version; both cases must give the latest
            // toast and no dialog.
            for (String latest : new String[]{null, "1"}) { // none, and the app's own version
                backend.setLatestVersionCode(latest);
                // The reset makes the wait see this round's toast rather than the previous
                // round's.
                ShadowToast.reset();
                setting.findViewById(R.id.bun_setting_check_update).performClick();
                waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith(LATEST));
                assertNull(latestDialog());
            }
        } finally {
            // Restores the offered version code that the other update tests expect.
            backend.setLatestVersionCode("100");
        }
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() {
        // The click records one feedback request, the simple name of the calling activity.
        int before = FeedbackAgent.getFeedbackRequests().size();
        openSettings().findViewById(R.id.bun_setting_feekback).performClick();
        List<String> requests = FeedbackAgent.getFeedbackRequests();
        assertEquals(before + 1, requests.size());
        assertEquals(SettingActivity_.class.getSimpleName(), requests.get(before));
    }
}
