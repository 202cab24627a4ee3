/*
 * Drives the account screens end to end under Robolectric against the test backend, using a fresh
 * phone number in each test so accounts from earlier tests never collide. Helpers chain the
 * screens a user passes through: meIconScreen walks Main → Me → icon, registerScreen continues to
 * a filled register form with a code already sent, and the other helpers fill fields and press
 * buttons. Clicks run at once, but server answers come later, so each server-dependent step is
 * followed by waitFor, waitForToast or confirm. Started activities are created one at a time by
 * startNext, in the order the app opened them.
 */
package com.dorvobex.zailai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.zailai.activity.main.Main_Activity;
import com.dorvobex.zailai.activity.user.UserFindPassActivity_;
import com.dorvobex.zailai.activity.user.UserLoginActivity_;
import com.dorvobex.zailai.activity.user.UserPerfectInfoActivity_;
import com.dorvobex.zailai.activity.user.UserRegisterActivity;
import com.dorvobex.zailai.activity.user.UserRegisterActivity_;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity_;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.entity.UserInfo;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import cn.smssdk.SMSSDK;

import static java.nio.charset.StandardCharsets.UTF_16BE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 to 21: register with an SMS code, profile and avatar, login, passwords, logout. */
public class AccountTest extends AppTestCase {

    /**
     * Null until meIconScreen or holdACoupon starts the app. Tests that click main directly rely
     * on one of them having run first.
     */
    private Main_Activity main;

    /** An account made on the server beforehand, as another phone would have registered it. */
    private static void account(String phone, String password) throws IOException {
        // A response containing "code":0 counts as a successful registration, so an existing
        // number fails the setup here rather than later in the test.
        assertTrue(post("/user/registe.do", null, "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}").contains("\"code\":0"));
    }

    /**
     * The cast covers EditText fields too. An id missing from the screen fails with a
     * NullPointerException.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the listener at once, but any request it sends is answered later, so
        // callers wait afterwards.
        activity.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast that was replaced by another one
        // before the check is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Main → Me → its icon: the login screen, or the profile editor when logged in. */
    private <T extends Activity> T meIconScreen() {
        // The app starts once per test, so later calls walk from the same main screen.
        if (main == null) {
            main = startApp();
        }
        click(main, R.id.rl_main_bar);
        // startNext creates the Me screen. Its icon then starts either the login screen or the
        // profile editor, and the caller's expected type decides the cast in startNext.
        click(startNext(), R.id.iv_me_icon);
        return startNext();
    }

    private static void logIn(UserLoginActivity_ login, String phone, String password) {
        type(login, R.id.et_user_login_account, phone);
        type(login, R.id.et_user_login_password, password);
        // Nothing is awaited here; callers wait for a toast or for the screen to finish.
        click(login, R.id.bun_user_login);
    }

    /** Login → register screen, with the phone, a code asked for it, the password and the agreement. */
    private UserRegisterActivity_ registerScreen(String phone) {
        // The login screen's register link is used, so this works only while logged out.
        click(meIconScreen(), R.id.tv_user_toregister);
        UserRegisterActivity_ register = startNext();
        type(register, R.id.et_username, phone);
        click(register, R.id.btn_reg_getValidCode);
        // Waiting for the sent-code toast comes before any read of SMSSDK.getSentCode for this
        // phone, which later steps rely on.
        waitForToast("验证码已发送,请等待!");
        // "abc123" has six characters, inside the 6 to 16 range the login form checks.
        type(register, R.id.et_new_pass, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_user_registe_protocol)).setChecked(true);
        return register;
    }

    private static void submitCode(UserRegisterActivity_ register, String phone) {
        // Types exactly the code recorded as sent to this phone, so the server-side check should
        // pass.
        type(register, R.id.et_reg_validCode, SMSSDK.getSentCode(phone));
        click(register, R.id.tv_register_next);
    }

    /** Picks an avatar and waits for its upload. */
    private static void pickAvatar(Activity activity) throws IOException {
        chooseAvatar(activity);
        // A non-empty stored header image means the upload has been answered and saved.
        waitFor(() -> !StringUtils.isEmpty(UserPreferences.getUserInfo().getHeaderImg()));
    }

    /** Picks a small JPEG from the gallery and answers the crop as the system apps would. */
    private static void chooseAvatar(Activity activity) throws IOException {
        click(activity, R.id.iv_user_icon);
        // Index 1 is the dialog's second item.
        shadowOf(latestDialog()).clickOnItem(1);
        ShadowActivity screen = shadowOf(activity);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        // A 40×40 JPEG is written. The Me screen test later waits for an icon bitmap of width 40
        // to know this image came back.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Request code 333 marks the crop request that the app starts after it receives the picked
        // photo.
        waitFor(() -> screen.peekNextStartedActivityForResult() != null
                && screen.peekNextStartedActivityForResult().requestCode == 333);
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The picking thread stores the crop's address on the screen just after starting the crop.
        waitFor(() -> cropAddress(activity) != null);
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result carries no data, so the image is placed at the EXTRA_OUTPUT path the app
        // gave, replacing any earlier file there.
        Files.copy(photo.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        screen.receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** The screen's own Uri field, which its picking thread sets to the crop's address. */
    private static Uri cropAddress(Activity activity) {
        // Only fields declared by the runtime class's direct superclass are searched, and the
        // first field of type Uri is returned. Its value stays null until set, so waitFor keeps
        // polling.
        for (Field field : activity.getClass().getSuperclass().getDeclaredFields()) {
            if (field.getType() == Uri.class) {
                field.setAccessible(true);
                try {
                    return (Uri) field.get(activity);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Also returned when no field of type Uri exists, which makes the caller's wait time out.
        return null;
    }

    /** Starts the app and stamps a coupon into the device's wallet. */
    private void holdACoupon() {
        // This replaces main, so a later meIconScreen walks from this screen.
        main = startApp();
        // "c21" is looked up among the stamps in the seed file.
        pressStamp(main, "c21");
        // The stamp's answer waits for the stamp animation: let it arrive, then run the animation.
        long pressed = System.currentTimeMillis();
        // This is real time, and each waitFor pass idles the main looper so the network answer can
        // be delivered meanwhile.
        waitFor(() -> System.currentTimeMillis() > pressed + 1500);
        // Advances the looper's clock by a second so the animation the answer waits for can
        // finish.
        idleFor(1000);
        // Only peeks, so the started activity stays queued.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    private static void confirm(String message) {
        // Matches only a showing alert dialog whose message is exactly the given text, then
        // presses its positive button.
        waitFor(() -> latestDialog() != null && message.equals(shadowOf(latestDialog()).getMessage()));
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void registerWithTheSentCodeReachesTheProfilePage() {
        String phone = newPhone();
        UserRegisterActivity_ register = registerScreen(phone);
        submitCode(register, phone);
        waitFor(register::isFinishing);
        // nextStartedClass takes the queued intent without creating the screen.
        assertEquals(UserPerfectInfoActivity_.class.getName(), nextStartedClass());
        assertEquals(phone, UserPreferences.getUserInfo().getPhone());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String phone = newPhone();
        UserRegisterActivity_ register = registerScreen(phone);
        // Types "0000" unless that is the real code, then "0001", so the typed code always differs
        // from the sent one.
        type(register, R.id.et_reg_validCode, SMSSDK.getSentCode(phone).equals("0000") ? "0001" : "0000");
        click(register, R.id.tv_register_next);
        waitForToast("验证失败！请输入正确的验证码,或重新获取！");
        assertFalse(register.isFinishing());
        assertFalse(AppUtils.isLoggedIn());
    }

    @Test
    public void registeringATakenPhoneShowsTheServersMessage() throws IOException {
        String phone = newPhone();
        // Registering the number on the server first makes the app's own registration get refused
        // with the server's message.
        account(phone, "abc123");
        UserRegisterActivity_ register = registerScreen(phone);
        submitCode(register, phone);
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
        assertFalse(AppUtils.isLoggedIn());
    }

    @Test
    public void anIncomingSmsFillsTheCodeAndEndsTheCountdown() {
        String phone = newPhone();
        UserRegisterActivity_ register = registerScreen(phone);
        // One second into the resend countdown, the button must still be disabled.
        idleFor(1000);
        assertFalse(register.findViewById(R.id.btn_reg_getValidCode).isEnabled());
        // An SMS-DELIVER PDU in UCS-2 from 10690000.
        byte[] body = ("您的验证码是" + SMSSDK.getSentCode(phone)).getBytes(UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The 18 header bytes go in unchanged, and the last one is cast from the body's length in
        // bytes.
        pdu.write(new byte[]{0, 4, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 8, 0x52, 0x10, 0x10, 0x21, 0x43, 0, 0x23,
                (byte) body.length}, 0, 18);
        pdu.write(body, 0, body.length);
        // "pdus" and "format" are the extras the platform's SMS broadcast carries.
        register.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        idleFor(1000);
        assertEquals(SMSSDK.getSentCode(phone), text(register, R.id.et_reg_validCode));
        // Filling the code also re-enables the button before its countdown would.
        assertTrue(register.findViewById(R.id.btn_reg_getValidCode).isEnabled());
    }

    @Test
    public void registeringADeviceThatHoldsCouponsAsksFirst() {
        // The stamped coupon is what makes the app ask before moving it to the new account.
        holdACoupon();
        String phone = newPhone();
        UserRegisterActivity_ register = registerScreen(phone);
        submitCode(register, phone);
        confirm("本机已有卡券，注册后将保存到新账号，是否继续？");
        waitFor(register::isFinishing);
        assertEquals(UserPerfectInfoActivity_.class.getName(), nextStartedClass());
    }

    @Test
    public void loggingInOnADeviceThatHoldsCouponsAsksFirst() throws IOException {
        String phone = newPhone();
        account(phone, "abc123");
        holdACoupon();
        UserLoginActivity_ login = meIconScreen();
        logIn(login, phone, "abc123");
        confirm("确定继续吗？");
        waitFor(login::isFinishing);
        assertEquals(Wallet_Activity_.class.getName(), nextStartedClass());
    }

    @Test
    public void theAgreementMustBeAcceptedAndItsPageOpens() throws IOException {
        String phone = newPhone();
        UserRegisterActivity_ register = registerScreen(phone);
        type(register, R.id.et_reg_validCode, SMSSDK.getSentCode(phone));
        ((CheckBox) register.findViewById(R.id.cb_user_registe_protocol)).setChecked(false);
        long sent = HttpManager.getInstance(register).getRequestCounter().get();
        click(register, R.id.tv_register_next);
        // Checked straight after the click with no wait, since the refusal happens in the click
        // itself.
        assertEquals("请同意《再来用户使用协议》", ShadowToast.getTextOfLatestToast());
        // An unchanged request counter shows no request was sent.
        assertEquals(sent, HttpManager.getInstance(register).getRequestCounter().get());

        click(register, R.id.tv_protocol);
        Activity page = startNext();
        WebView web = page.findViewById(R.id.wv_public_web);
        // Robolectric's WebView shadow only records the loaded URL, so the page text is checked by
        // reading the asset directly.
        assertEquals(UserRegisterActivity.PROTOCOL_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(page.getAssets().open("index.html").readAllBytes(), UTF_8).contains("协议"));
    }

    @Test
    public void completedProfileShowsOnTheMeScreen() throws IOException {
        String phone = newPhone();
        UserRegisterActivity_ register = registerScreen(phone);
        submitCode(register, phone);
        waitFor(register::isFinishing);
        UserPerfectInfoActivity_ profile = startNext();
        pickAvatar(profile);
        String avatar = UserPreferences.getUserInfo().getHeaderImg();
        type(profile, R.id.et_perfect_info_username, "小林");
        click(profile, R.id.rb_perfect_info_man);
        click(profile, R.id.user_bun_register);
        waitFor(profile::isFinishing);
        assertEquals(Wallet_Activity_.class.getName(), nextStartedClass());
        // Sex 1 is the value the test expects after choosing the male button.
        assertEquals(1, UserPreferences.getUserInfo().getSex());
        assertEquals(avatar, UserPreferences.getUserInfo().getHeaderImg());

        // main was set by registerScreen's walk through meIconScreen.
        click(main, R.id.rl_main_bar);
        Activity me = startNext();
        assertEquals("小林", text(me, R.id.tv_me_name));
        ImageView icon = me.findViewById(R.id.iv_me_icon);
        // A decoded bitmap of width 40 matches the JPEG written in chooseAvatar.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 40);
    }

    @Test
    public void editingTheProfileSavesNameSexAndAvatar() throws IOException {
        String phone = newPhone();
        account(phone, "abc123");
        UserLoginActivity_ login = meIconScreen();
        logIn(login, phone, "abc123");
        waitFor(login::isFinishing);
        // Now logged in, the same path opens the profile editor, whose account field fills in
        // later, hence the wait.
        Activity info = meIconScreen();
        waitFor(() -> phone.equals(text(info, R.id.tv_update_info_account)));
        type(info, R.id.et_update_info_username, "老王");
        click(info, R.id.rb_update_info_man);
        pickAvatar(info);
        String avatar = UserPreferences.getUserInfo().getHeaderImg();
        click(info, R.id.user_bun_confirm);
        waitFor(info::isFinishing);
        UserInfo saved = UserPreferences.getUserInfo();
        assertEquals("老王", saved.getName());
        assertEquals(1, saved.getSex());
        assertEquals(avatar, saved.getHeaderImg());

        // An upload that cannot reach the server says so and stops loading.
        Activity again = meIconScreen();
        waitFor(() -> phone.equals(text(again, R.id.tv_update_info_account)));
        String baseUrl = backend.baseUrl();
        // With the server stopped, the avatar upload cannot reach it.
        backend.stop();
        try {
            // chooseAvatar rather than pickAvatar, since no upload will be saved.
            chooseAvatar(again);
            waitForToast("网络不给力,请检查网络后重试!");
            // The latest dialog is the loading one, so this checks it was dismissed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restarts on the same port, the digits after the last colon, so the zailai.baseUrl
            // setting stays right for later tests.
            backend = startBackend(Integer.parseInt(baseUrl.substring(baseUrl.lastIndexOf(':') + 1)));
        }
    }

    @Test
    public void loginShowsTheServersMessageForAWrongPasswordAndOpensTheWalletWithTheRightOne() throws IOException {
        String phone = newPhone();
        account(phone, "abc123");
        UserLoginActivity_ login = meIconScreen();
        // "abc124" differs from the account's password by one character.
        logIn(login, phone, "abc124");
        waitForToast("密码错误");
        assertFalse(AppUtils.isLoggedIn());
        // The same login screen stays open after the refusal and is used again.
        logIn(login, phone, "abc123");
        waitFor(login::isFinishing);
        assertEquals(Wallet_Activity_.class.getName(), nextStartedClass());
        assertEquals(phone, UserPreferences.getUserInfo().getPhone());
    }

    @Test
    public void anInvalidPhoneOrAFiveLetterPasswordIsRefusedBeforeAnyRequest() {
        UserLoginActivity_ login = meIconScreen();
        long sent = HttpManager.getInstance(login).getRequestCounter().get();
        // Ten digits, so the number check refuses it.
        logIn(login, "1380000000", "abc123");
        assertEquals("请输入正确手机号码!", ShadowToast.getTextOfLatestToast());
        // A valid eleven-digit number with only five letters, so the password rule is what refuses
        // it.
        logIn(login, "13800000001", "abcde");
        assertEquals("您输入的密码不符合要求，请重新输入6-16位的数字或字母!", ShadowToast.getTextOfLatestToast());
        // Both refusals happened before any request was sent.
        assertEquals(sent, HttpManager.getInstance(login).getRequestCounter().get());
    }

    @Test
    public void changingThePasswordMakesTheNewOneWork() throws IOException {
        String phone = newPhone();
        account(phone, "abc123");
        UserLoginActivity_ login = meIconScreen();
        logIn(login, phone, "abc123");
        waitFor(login::isFinishing);
        click(meIconScreen(), R.id.ly_password);
        Activity pass = startNext();
        // The wrong old password is tried first so the server's refusal is seen before the real
        // change.
        type(pass, R.id.et_update_pass_old, "abc124");
        type(pass, R.id.et_update_pass_new, "new456");
        click(pass, R.id.user_bun_save_pass);
        waitForToast("原密码错误");
        type(pass, R.id.et_update_pass_old, "abc123");
        click(pass, R.id.user_bun_save_pass);
        waitFor(pass::isFinishing);

        // A new login screen is built directly rather than reached through the Me screen.
        UserLoginActivity_ again = Robolectric.buildActivity(UserLoginActivity_.class).setup().get();
        logIn(again, phone, "new456");
        waitFor(again::isFinishing);
    }

    @Test
    public void resettingThePasswordWithTheSmsCodeMakesTheNewOneWork() throws IOException {
        String phone = newPhone();
        account(phone, "abc123");
        UserLoginActivity_ login = meIconScreen();
        click(login, R.id.tv_user_findPass);
        UserFindPassActivity_ find = startNext();
        type(find, R.id.et_find_pass_phone, phone);
        // The reset screen uses the same id for its get-code button as the register screen.
        click(find, R.id.btn_reg_getValidCode);
        waitForToast("验证码已发送,请等待!");
        type(find, R.id.et_find_pass_verify_code, SMSSDK.getSentCode(phone));
        type(find, R.id.et_find_pass_new, "new456");
        click(find, R.id.user_bun_commit_pass);
        waitFor(find::isFinishing);

        // The original login screen is still open under the reset screen and is used for the new
        // password.
        logIn(login, phone, "new456");
        waitFor(login::isFinishing);
        assertEquals(Wallet_Activity_.class.getName(), nextStartedClass());
    }

    @Test
    public void loggingOutClearsTheLoginClosesTheAppAndTheNextStartGetsANewToken() throws IOException {
        String phone = newPhone();
        account(phone, "abc123");
        UserLoginActivity_ login = meIconScreen();
        logIn(login, phone, "abc123");
        waitFor(login::isFinishing);
        // Kept for comparison with the token issued on the next start.
        String token = UserPreferences.getAccessToken();
        click(main, R.id.rl_main_bar);
        click(startNext(), R.id.ll_me_setting);
        Activity setting = startNext();
        click(setting, R.id.bun_setting_quit);
        confirm("退出登录后将关闭APP");
        // Quitting finishes main as well as the settings screen, closing the app.
        waitFor(main::isFinishing);
        assertTrue(setting.isFinishing());
        assertFalse(AppUtils.isLoggedIn());
        assertTrue(StringUtils.isEmpty(UserPreferences.getAccessToken()));

        // The new main screen is not needed; starting again only has to issue a new token.
        startApp();
        assertFalse(StringUtils.isEmpty(UserPreferences.getAccessToken()));
        assertNotEquals(token, UserPreferences.getAccessToken());
        assertFalse(AppUtils.isLoggedIn());
    }
}
