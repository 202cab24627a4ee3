/*
 * Robolectric tests for sharing coupons, red envelopes and wallets, for requests to share between
 * friends, and for the message list. Before each test a listener stores every HTTP reply in
 * replies by request id, so helpers that call ServerApi directly (newAccount, runAs) wait on their
 * id and read the parsed response or error. runAs switches the device to an account at a given
 * city, claim walks from the issuing stamp to a claimed coupon page, and open and openMessage
 * follow a click to the screen it starts. find also searches views that list adapters produce, so
 * buttons inside list rows can be reached.
 */
package com.dorvobex.zailai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity_;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseSeccessActivity;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.activity.main.Main_Activity;
import com.dorvobex.zailai.activity.message.MessageList_Activity_;
import com.dorvobex.zailai.activity.share.ShareRequest_Activity;
import com.dorvobex.zailai.activity.share.ShareSettingDialog_;
import com.dorvobex.zailai.activity.share.Share_Activity;
import com.dorvobex.zailai.activity.share.friendwallet.FriendListAdapter;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity_;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpCallback;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.FriendShip_Entity;
import com.dorvobex.zailai.http.entity.Message_Entity;
import com.dorvobex.zailai.http.entity.RedEnvelope_Entity;
import com.dorvobex.zailai.http.entity.Result_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.http.respose.MyFriendShip_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.LocationHelper;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharingTest extends AppTestCase {
    /** Every answer the app received in this test, by request id. */
    private Map<Long, Object> replies = new ConcurrentHashMap<>();

    @Test
    public void couponIsSharedToWechatFriendsWithItsSharePage() {
        CouponInfo_Activity page = claim(startApp(), R.id.ll_getCoupon_coucher);
        // Analytics records persist, so only the entries past this index count as this test's
        // events.
        int recorded = MobclickAgent.getRecords().size();
        find(page, R.id.bun_share).performClick();
        // The positive choice shares to WeChat friends ("Wechat"), while the red envelope test
        // takes the negative one for "WechatMoments".
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Map<String, Object> share = lastShare();
        assertEquals("Wechat", share.get("platform"));
        // The share link carries the id of the ticket just claimed, as Result_Entity holds it.
        assertEquals(backend.baseUrl() + "/webviewH5/share-ticket.html?ticketId=" + Result_Entity.getTargetTicketId(), share.get("url"));
        List<String> stats = MobclickAgent.getRecords().subList(recorded, MobclickAgent.getRecords().size());
        assertTrue(stats.contains("event:share_first_share") && stats.contains("event:share_first_friend"));
    }

    @Test
    public void redEnvelopeIsSharedOnceAndThenGone() {
        Main_Activity main = runAs(newAccount(), "北京市");
        // Claims a gift certificate and closes its page, then presses stamp c12 to reach the red
        // envelope.
        claim(main, R.id.ll_getCoupon_giftCertificate).finish();
        pressStamp(main, "c12");
        // settle advances the clock, for the stamp animation, until the dialog shows.
        settle(() -> latestDialog() != null);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(SharingTest::started);
        // The started screen is closed unchecked, and only its effect on the main screen's prompt
        // is asserted.
        startNext().finish();
        // backTo resumes the main screen so it redraws the prompt.
        View prompt = backTo(main).findViewById(R.id.ll_main_hongbao_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        Activity envelope = open(prompt);
        envelope.findViewById(R.id.bun_dialog_share).performClick();
        idleFor(10);
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Map<String, Object> share = lastShare();
        assertEquals("WechatMoments", share.get("platform"));
        assertEquals("送你再来咖啡再来咖啡5元红包", share.get("title"));
        // The link names merchant m1 and the logged-in user as sender.
        assertEquals(backend.baseUrl() + "/webviewH5/envelope.html?merchantId=m1&senderId=" + UserPreferences.getUserId(), share.get("url"));
        assertTrue(envelope.isFinishing());
        assertEquals(View.GONE, backTo(main).findViewById(R.id.ll_main_hongbao_prompt).getVisibility());
    }

    @Test
    public void redEnvelopeThrownAwayIsGone() {
        Main_Activity main = startApp();
        // Builds the envelope by hand and starts the success screen directly, skipping claim and
        // stamp, so only throwing it away is exercised.
        RedEnvelope_Entity gift = new RedEnvelope_Entity();
        gift.setTicketName("再来咖啡5元红包");
        gift.setMerchantName("再来咖啡");
        gift.setMerchantId("m1");
        gift.setMerchantLogo(backend.baseUrl() + "/img/m1.png");
        CouponInfo_UseSeccessActivity.start(main, "曲奇赠品券已使用", "1", gift);
        startNext().finish();
        Activity envelope = open(backTo(main).findViewById(R.id.ll_main_hongbao_prompt));
        envelope.findViewById(R.id.tv_dialog_share_throw).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(envelope::isFinishing);
        assertEquals(View.GONE, backTo(main).findViewById(R.id.ll_main_hongbao_prompt).getVisibility());
    }

    @Test
    public void askedFriendSharesOnlyTheChosenTypesAndSharingCanBeCancelledAndAskedAgain() {
        // A city made unique by nanoTime keeps users of earlier runs out, so A and B are the only
        // users there, which the request step relies on.
        String city = "测试市" + System.nanoTime(), a = newAccount(), b = newAccount();
        Main_Activity main = runAs(b, city);
        // B holds one voucher and one discount, so her later choice of shared types filters one of
        // them out.
        claim(main, R.id.ll_getCoupon_coucher).finish();
        claim(main, R.id.ll_getCoupon_discount).finish();
        open(open(main, R.id.rl_main_bar), R.id.btn_me_share);
        // Opening the share screen sends the friend-list call, and waiting for its reply makes it
        // answered before the device switches to A.
        waitFor(() -> replies.values().stream().anyMatch(MyFriendShip_Response.class::isInstance));

        // A asks B, the one other user of the city
        Share_Activity asking = open(open(runAs(a, city), R.id.rl_main_bar), R.id.btn_me_share);
        // The share button lives in a list row, which find reaches through the adapter.
        waitFor(() -> find(asking, R.id.btn_friend_wallet_share) != null);
        find(asking, R.id.btn_friend_wallet_share).performClick();
        waitFor(() -> latestDialog() != null);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // B reads the request; the first visit of her own tab asks what she shares: vouchers only
        openMessage(open(open(runAs(b, city), R.id.rl_main_bar), R.id.btn_me_msg), 2);
        // Opening the request message starts the request screen.
        ShareRequest_Activity request = startNext();
        request.findViewById(R.id.iv_share_request_me).performClick();
        ShareSettingDialog_ setting = startNext();
        // B's stored setting checks the discount box once loaded, so the click comes after that
        // and turns discount off rather than on.
        waitFor(() -> ((CheckBox) setting.findViewById(R.id.rb_share_discount_lock)).isChecked());
        setting.findViewById(R.id.rb_share_discount_lock).performClick();
        setting.findViewById(R.id.dialog_share_confirm).performClick();
        // B's own wallet list refills once the setting is saved.
        waitFor(() -> !types(request, R.id.lv_share_request_me_wallet).isEmpty());
        assertTrue(setting.isFinishing());
        assertEquals(List.of(Coupon_Enum.COUCHER), types(request, R.id.lv_share_request_me_wallet));
        request.findViewById(R.id.bun_share_request_comfirm).performClick();
        // The tip text changes only once the server accepts.
        waitFor(() -> text(request, R.id.tv_share_request_tip).equals("您已接受共享请求"));
        request.findViewById(R.id.bun_share_request_view_wallet).performClick();
        // nextIs peeks without consuming, so the wallet screen stays queued.
        assertTrue(nextIs(Wallet_Activity_.class) && request.isFinishing());

        // A gets the answer with B's vouchers only, and B shares in A's friend list
        Main_Activity mainA = runAs(a, city);
        // A claims a discount of his own so both lists in the answer screen have content.
        claim(mainA, R.id.ll_getCoupon_discount).finish();
        Activity me = open(mainA, R.id.rl_main_bar);
        openMessage(open(me, R.id.btn_me_msg), 8);
        ShareRequest_Activity answer = startNext();
        waitFor(() -> !types(answer, R.id.lv_share_request_friend_wallet).isEmpty());
        assertEquals(List.of(Coupon_Enum.COUCHER), types(answer, R.id.lv_share_request_friend_wallet));
        // his own tab, and back to B's before his own coupons arrive: they go to his tab
        answer.findViewById(R.id.iv_share_request_me).performClick();
        answer.findViewById(R.id.iv_share_request_friend).performClick();
        // The sum is 2 once both lists have loaded, one ticket each, and the next asserts check
        // which list got which.
        waitFor(() -> types(answer, R.id.lv_share_request_me_wallet).size() + types(answer, R.id.lv_share_request_friend_wallet).size() == 2);
        assertEquals(List.of(Coupon_Enum.DISCOUNT), types(answer, R.id.lv_share_request_me_wallet));
        assertEquals(List.of(Coupon_Enum.COUCHER), types(answer, R.id.lv_share_request_friend_wallet));
        Share_Activity friends = open(me, R.id.btn_me_share);
        waitFor(() -> find(friends, R.id.bun_share_item) != null);
        Button button = (Button) find(friends, R.id.bun_share_item);
        // B shares with A, so her row offers cancellation.
        assertEquals("取消共享", button.getText().toString());

        button.performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast confirms that the server took the cancellation, after which the button reads
        // as cancelled.
        waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已取消", button.getText().toString());
        // A second click on the cancelled row sends a new request, which the dialog confirms.
        button.performClick();
        waitFor(() -> latestDialog() != null);
        assertEquals("共享请求已发送，请等待对方确认", message(latestDialog()));
        // the row, recycled for a friend who shares nothing yet, offers sharing again
        FriendListAdapter adapter = new FriendListAdapter(friends, new AQuery(friends));
        adapter.setFriends(List.of(new FriendShip_Entity()));
        // The button's own row is passed as convertView, so the same Button instance is rewritten
        // and its text can be checked.
        adapter.getView(0, (View) button.getParent(), null);
        assertEquals("共享", button.getText().toString());
    }

    @Test
    public void friendsAreNotLoadedWithoutAKnownCity() {
        Activity me = open(startApp(), R.id.rl_main_bar);
        // startApp alone stores no location, and the counter must stay at this snapshot, showing
        // that no request is sent.
        long sent = HttpManager.getInstance(me).getRequestCounter().get();
        open(me, R.id.btn_me_share);
        assertEquals("获取位置信息失败，请检查设置后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, HttpManager.getInstance(me).getRequestCounter().get());
    }

    @Test
    public void uncheckingAllSevenTypesIsRefused() {
        Main_Activity main = runAs(newAccount(), "北京市");
        Activity setting = open(open(open(main, R.id.rl_main_bar), R.id.btn_me_share), R.id.btn_share_setting);
        int[] boxes = {R.id.rb_share_coucher_lock, R.id.rb_share_discount_lock, R.id.rb_share_printing_lock,
                R.id.rb_share_count_lock, R.id.rb_share_store_value_lock, R.id.rb_share_integration_lock,
                R.id.rb_share_gift_coupon_lock};
        // Settings are loaded once the last box shows checked.
        waitFor(() -> ((CheckBox) setting.findViewById(boxes[6])).isChecked());
        String[] names = {"代金券", "打折卡", "印花卡", "计次卡", "储值卡", "积分卡", "礼品券"};
        // The label of boxes[i] is the first child of its row, e.g. boxes[0] must sit beside
        // "代金券".
        for (int i = 0; i < boxes.length; i++) {
            ViewGroup row = (ViewGroup) setting.findViewById(boxes[i]).getParent();
            assertEquals(names[i], ((TextView) row.getChildAt(0)).getText().toString());
        }
        // Six clicks uncheck the first six boxes, and the seventh is refused with the toast,
        // leaving only the last box checked.
        for (int box : boxes) {
            setting.findViewById(box).performClick();
        }
        assertEquals("那么抠就别共享啦~", ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) setting.findViewById(boxes[6])).isChecked());
        assertFalse(((CheckBox) setting.findViewById(boxes[0])).isChecked());
        // Saving with the one remaining type succeeds.
        setting.findViewById(R.id.bun_share_setting_confirm).performClick();
        waitFor(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void promotionsOpenTheirDetail() {
        Activity me = open(startApp(), R.id.rl_main_bar);
        waitFor(() -> text(me, R.id.tv_me_count).equals("3"));
        openMessage(open(me, R.id.btn_me_msg), 1);
        assertTrue(nextIs(MessageList_Activity_.class));
        // One message per page makes a loading footer row follow the first item, and the finally
        // block restores the size of 10.
        BackendServer.pageSize = 1;
        try {
            ListView list = startNext().findViewById(R.id.lv_message_list);
            // A count above 1 means the item plus the footer row.
            waitFor(() -> list.getAdapter().getCount() > 1);
            // a tap on the loading row while the next page loads opens nothing
            list.smoothScrollToPosition(1);
            // getView at position 1 builds the footer row, which shows while the next page loads.
            View footer = list.getAdapter().getView(1, null, list);
            waitFor(() -> footer.getVisibility() == View.VISIBLE);
            // A click at the last position, the footer, must start no activity.
            list.performItemClick(footer, list.getCount() - 1, 0);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Position 0 is the promotion, and its detail screen is taken after the finally block.
            list.performItemClick(null, 0, 0);
        } finally {
            BackendServer.pageSize = 10;
        }
        Activity detail = startNext();
        waitFor(() -> text(detail, R.id.messageInfoTitle).equals("新品上市：桂花拿铁"));
        assertEquals("本周起桂花拿铁上市，首杯半价。", text(detail, R.id.messageInfoMsg));
    }

    @Test
    public void couponNoticeOpensTheCouponPage() {
        Main_Activity main = startApp();
        claim(main, R.id.ll_getCoupon_coucher).finish();
        // Opening the notice must target the same ticket that was just claimed.
        String ticketId = Result_Entity.getTargetTicketId();
        openMessage(open(open(main, R.id.rl_main_bar), R.id.btn_me_msg), 4);
        assertTrue(nextIs(CouponInfo_Activity_.class));
        assertEquals(ticketId, Result_Entity.getTargetTicketId());
        CouponInfo_Activity page = startNext();
        waitFor(() -> find(page, R.id.bun_share) != null);
    }

    @Test
    public void invitingWechatFriendsSharesTheWalletPage() {
        Activity share = open(open(runAs(newAccount(), "北京市"), R.id.rl_main_bar), R.id.btn_me_share);
        find(share, R.id.bun_share_find_friend).performClick();
        Map<String, Object> invite = lastShare();
        assertEquals("Wechat", invite.get("platform"));
        // The invite link carries the current user as sender.
        assertEquals(backend.baseUrl() + "/webviewH5/share-wallet.html?senderId=" + UserPreferences.getUserId(), invite.get("url"));
    }

    // ------------------------------------------------------------------ helpers

    @Before
    public void listen() {
        // Registers on the HttpManager singleton; success stores the parsed response, error stores
        // the VolleyError, so a wait on an id ends either way. Upload callbacks are ignored.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).addListener(new HttpCallback() {
            public <T> void onHttpSuccess(long id, JSONObject result, T response) {
                replies.put(id, response);
            }

            public void onHttpError(long id, VolleyError error) {
                replies.put(id, error);
            }

            public void onUploadFileProgress(long id, int progress) {
            }

            public void onUploadFileFinish(long id, String result) {
            }

            public void onUploadFileError(long id, String error) {
            }
        });
    }

    /** Registers a new account by the call the register screen makes; returns its phone number. */
    private String newAccount() {
        String phone = newPhone();
        // Waits for any reply, success or error, so a failed registration goes unnoticed here.
        long id = ServerApi.register(RuntimeEnvironment.getApplication(), "test", phone, "abc123", "");
        waitFor(() -> replies.containsKey(id));
        return phone;
    }

    /**
     * Uses the app on this device as the account: logs out (the app closes), starts it again at a
     * stored location and logs in by the call the login screen makes.
     */
    private Main_Activity runAs(String phone, String city) {
        // Logout and the stored location, with fixed coordinates and the given city, come before
        // startApp so the new main screen reads them.
        AppUtils.clearLoginInfo(RuntimeEnvironment.getApplication());
        LocationHelper location = new LocationHelper(RuntimeEnvironment.getApplication());
        location.setLatitude("39.90");
        location.setLongitude("116.40");
        location.setCity(city);
        UserPreferences.saveLocation(location);
        Main_Activity main = startApp();
        // the launch screens of earlier runs, never destroyed here, take the new token too
        while (started()) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        long login = ServerApi.login(main, "test", phone, "abc123");
        waitFor(() -> replies.containsKey(login));
        // The cast requires a successful login, and an error reply would fail here.
        GetUserInfo_Response reply = (GetUserInfo_Response) replies.get(login);
        AppUtils.saveLoginInfo(reply.getAccessToken(), reply.getUserInfo());
        return main;
    }

    /** Presses m1's issuing stamp on the main screen and claims the offer shown in the given row. */
    private static CouponInfo_Activity claim(Main_Activity main, int row) {
        // Stamp c11 belongs to merchant m1, and settle runs the animation until the offer grid
        // starts.
        pressStamp(main, "c11");
        settle(SharingTest::started);
        Activity grid = startNext();
        ((ViewGroup) grid.findViewById(row)).getChildAt(0).performClick();
        waitFor(grid::isFinishing);
        CouponInfo_Activity page = startNext();
        // The share button appears once the coupon has loaded, so its presence marks the page as
        // ready.
        waitFor(() -> find(page, R.id.bun_share) != null);
        return page;
    }

    /** Waits while the clock runs on, for the stamp animation. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll first advances the clock by 100 ms.
            idleFor(100);
            return condition.getAsBoolean();
        });
    }

    /** The main screen comes to the front again. */
    private static Main_Activity backTo(Main_Activity main) {
        // Calls onResume directly through Instrumentation so the main screen refreshes its views.
        new Instrumentation().callActivityOnResume(main);
        return main;
    }

    private static boolean started() {
        // Peeks without consuming the queued intent.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static boolean nextIs(Class<?> type) {
        // Must be called only after a start has been queued, since it reads the peeked intent.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName().equals(type.getName());
    }

    /** Clicks the view and follows the app to the screen it starts. */
    private static <T extends Activity> T open(View view) {
        view.performClick();
        waitFor(SharingTest::started);
        return startNext();
    }

    private static <T extends Activity> T open(Activity activity, int id) {
        return open(activity.findViewById(id));
    }

    /** Waits for a message of the type in the message list and clicks it. */
    private static void openMessage(Activity messages, int type) {
        ListView list = messages.findViewById(R.id.lv_message_list);
        // A one-element array lets the lambda store the index, and after the wait it holds the
        // first matching position.
        int[] at = {-1};
        waitFor(() -> {
            for (at[0] = 0; at[0] < list.getAdapter().getCount(); at[0]++) {
                Object item = list.getAdapter().getItem(at[0]);
                if (item instanceof Message_Entity && ((Message_Entity) item).getType() == type) {
                    return true;
                }
            }
            return false;
        });
        list.performItemClick(null, at[0], 0);
    }

    /**
     * Collects ticket types in adapter order and skips any item that is not a Ticket_Entity.
     */
    private static List<Coupon_Enum> types(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<Coupon_Enum> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Ticket_Entity) {
                types.add(((Ticket_Entity) list.getAdapter().getItem(i)).getType());
            }
        }
        return types;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The share the app made, once WeChat answered it. */
    private static Map<String, Object> lastShare() {
        // The success toast marks the share as answered, and the newest entry in the list is that
        // share.
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        List<? extends Map<String, Object>> shares = ShareSDK.getShares();
        return shares.get(shares.size() - 1);
    }

    private static View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    /** Finds a view by id, looking into list rows, headers and footers too. */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // Rows come from getView with no convertView, so a match may be a new view built by the
        // adapter rather than one shown in the list.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View found = find(list.getAdapter().getView(i, null, list), id);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
