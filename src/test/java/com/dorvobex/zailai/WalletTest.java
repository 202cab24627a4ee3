/*
 * Checks the wallet screen and the coupon pages it opens. Each test claims offers by pressing
 * stamps on the main screen and stores or fakes a location. It then opens the wallet and checks
 * merchant order, paging, the empty, offline and not-logged-in states, card details, redemption
 * and location lookup. Among the helpers, claim and claimAndTurn go through the choice screen to a
 * coupon page and shown waits for the page's fragment. openWallet waits for either merchants or
 * the empty tip, and groupNames reads merchant names straight from the list adapter.
 * BackendServer.pageSize and Wallet_Activity's static helper are shared by the whole process, so
 * the tests that change them reset them in finally blocks.
 */
package com.dorvobex.zailai;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity_;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseSeccessActivity_;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty_;
import com.dorvobex.zailai.activity.main.Main_Activity;
import com.dorvobex.zailai.activity.user.UserRegisterActivity_;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.util.LocationHelper;
import com.dorvobex.zailai.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestCase {

    /** The device's geocoder: every place is in 北京市. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        /**
         * With isPresent reporting true, code that checks for a geocoder before using it goes on
         * to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            address.setAddressLine(0, "北京市海淀区");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void walletListsTheClaimedCouponsNearestMerchantFirst() {
        Main_Activity main = startApp();
        // The row gives a choice screen for c11's stored-value card with 100 loaded, while row 0
        // means c21's single offer opens its coupon page directly.
        claim(main, "c11", R.id.ll_getCoupon_store, "100");
        claim(main, "c21", 0, null);
        // With this stored position 麦香面包坊 comes first, while theSecondPageLoadsOnScroll stores
        // another position and gets 再来咖啡 first, so the order follows the location and not the
        // claim order.
        storeLocation("39.984", "116.310");
        Activity wallet = openWallet(main);

        assertEquals("[麦香面包坊, 再来咖啡]", groupNames(wallet).toString());
        assertTrue(text(wallet).contains("5元代金券"));
        assertTrue(text(wallet).contains("再来咖啡储值卡"));
        // not logged in: the back-up prompt leads to registration
        TextView status = wallet.findViewById(R.id.tv_wallet_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        status.performClick();
        assertTrue(startNext() instanceof UserRegisterActivity_);
    }

    @Test
    public void theSecondPageLoadsOnScroll() {
        Main_Activity main = startApp();
        claim(main, "c11", R.id.ll_getCoupon_store, "100");
        claim(main, "c21", 0, null);
        storeLocation("39.909", "116.397");
        // With one merchant per page, the two merchants need two requests, so reaching the end of
        // the list is what adds the second group.
        BackendServer.pageSize = 1;
        try {
            Activity wallet = openWallet(main);
            ExpandableListView list = wallet.findViewById(R.id.exlv_my_wallet_content);
            // Scrolling to the last row, the footer, is what asks for page 2.
            list.smoothScrollToPosition(list.getCount() - 1);
            waitFor(() -> groupNames(wallet).size() == 2);
            assertEquals("[再来咖啡, 麦香面包坊]", groupNames(wallet).toString());

            // back on the wallet (offline, so no page follows) and again while page 2 loads: it starts at page 1
            View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
            ConnectivityManager cm = (ConnectivityManager) wallet.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            // With no active network the resumed wallet reloads only page 1 and does not go on to
            // page 2, so it holds one group and the footer is hidden.
            shadowOf(cm).setActiveNetworkInfo(null);
            new Instrumentation().callActivityOnResume(wallet);
            waitFor(() -> groupNames(wallet).size() == 1 && footer.getVisibility() == View.GONE);
            synchronized (backend) { // the server answers one request at a time: holding it keeps the answer back
                shadowOf(cm).setActiveNetworkInfo(network);
                // With the network back, selecting the last row asks for page 2; the held server
                // keeps that answer back while the screen is paused and resumed.
                list.setSelection(list.getCount() - 1);
                waitFor(() -> footer.getVisibility() == View.VISIBLE);
                new Instrumentation().callActivityOnPause(wallet);
                new Instrumentation().callActivityOnResume(wallet);
            }
            waitFor(() -> groupNames(wallet).contains("麦香面包坊") && footer.getVisibility() == View.GONE);
            // The exact list shows that the late page-2 answer, arriving after the resume
            // restarted at page 1, leaves each merchant once and in order.
            assertEquals("[再来咖啡, 麦香面包坊]", groupNames(wallet).toString());
        } finally {
            // pageSize is static on the server, so it is put back to 10 even when the test fails.
            BackendServer.pageSize = 10;
        }
    }

    @Test
    public void anEmptyWalletShowsItsStatusText() {
        Main_Activity main = startApp();
        storeLocation("39.909", "116.397");
        Activity wallet = openWallet(main);
        // With no claimed coupons the list is hidden (GONE) rather than shown empty, and only the
        // tip is visible.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_frag_my_wallet_null_tip).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.exlv_my_wallet_content).getVisibility());
    }

    @Test
    public void withoutNetworkTheWalletShowsTheOfflinePrompt() {
        Main_Activity main = startApp();
        storeLocation("39.909", "116.397");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before the wallet opens, so its first load already sees no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.ll_main_wallet).performClick();
        Activity wallet = startNext();
        idleFor(100);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_wallet_netPrompt).getVisibility());
    }

    @Test
    public void storedValueAndCountCardPagesShowBalanceAndRemainingUses() {
        Main_Activity main = startApp();
        claim(main, "c11", R.id.ll_getCoupon_store, "100");
        claim(main, "c11", R.id.ll_getCoupon_count, "3");
        storeLocation("39.909", "116.397");
        Activity wallet = openWallet(main);

        Activity store = openCard(wallet, "再来咖啡储值卡");
        // The balance shows two decimals: 100 entered at claim time gives "余额 100.00元".
        assertEquals("余额 100.00元", text(store, R.id.tv_details_page_card_title));
        assertEquals("充值后按消费金额扣减", text(store, R.id.couponInfoMsg));
        assertEquals("010-65001001", text(store, R.id.tv_ci_item_phone));
        assertEquals("北京市东城区东长安街1号", text(store, R.id.tv_ci_item_address));
        assertEquals("08:00-22:00", text(store, R.id.tv_ci_item_time));
        Activity count = openCard(wallet, "美式咖啡次卡");
        // The count card shows the 3 uses entered when it was claimed.
        assertEquals("3", text(count, R.id.progressBarNum));
    }

    @Test
    public void aCardPageWithoutItsCardOffersNeitherShareNorUse() {
        // Turning the phone is how a page comes to lack its card here: the pager keeps the old
        // fragment, which has lost the ticket id it was handed.
        Main_Activity main = startApp();
        Activity count = claimAndTurn(main, R.id.ll_getCoupon_count, "3");
        assertEquals(View.GONE, count.findViewById(R.id.item_coupon_share).getVisibility());
        // The use button is INVISIBLE rather than GONE, so it keeps its place in the layout, while
        // the share item is GONE on all three card types.
        assertEquals(View.INVISIBLE, count.findViewById(R.id.countCardUseBun).getVisibility());
        assertEquals(View.GONE, claimAndTurn(main, R.id.ll_getCoupon_store, "100").findViewById(R.id.item_coupon_share).getVisibility());
        assertEquals(View.GONE, claimAndTurn(main, R.id.ll_getCoupon_integration, "20").findViewById(R.id.item_coupon_share).getVisibility());
    }

    @Test
    public void redeemingFromTheCouponPageLowersTheBalanceOnThePage() {
        Main_Activity main = startApp();
        claim(main, "c11", R.id.ll_getCoupon_store, "100");
        storeLocation("39.909", "116.397");
        Activity page = openCard(openWallet(main), "再来咖啡储值卡");

        page.findViewById(R.id.btn_item_card_use).performClick();
        // The intent is peeked before startNext consumes it, because receiveResult below needs the
        // same intent to match the request.
        Intent useIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity use = startNext();
        assertTrue(use instanceof CouponInfo_UseViewAcitivty_);
        pressStamp(use, "c12");
        enterAmount("30");
        idleFor(2000);
        waitFor(use::isFinishing);
        assertTrue(startNext() instanceof CouponInfo_UseSeccessActivity_);
        // Robolectric does not deliver the result by itself, so the use screen's code and intent
        // are handed back by hand; 100 less the 30 entered leaves 70.00.
        shadowOf(page).receiveResult(useIntent, shadowOf(use).getResultCode(), shadowOf(use).getResultIntent());
        assertEquals("余额 70.00元", text(page, R.id.tv_details_page_card_title));
    }

    @Test
    public void anAmountAboveTheBalanceIsRefused() {
        Main_Activity main = startApp();
        Activity page = claim(main, "c11", R.id.ll_getCoupon_store, "100");
        page.findViewById(R.id.btn_item_card_use).performClick();
        Activity use = startNext();
        // The counter is read before the stamp, so an equal count afterwards shows that the amount
        // of 150, above the balance of 100, is refused without a request.
        long sent = HttpManager.getInstance(use).getRequestCounter().get();
        pressStamp(use, "c12");
        enterAmount("150");
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, HttpManager.getInstance(use).getRequestCounter().get());
        assertFalse(use.isFinishing());
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void withoutALocationTheWalletAsksTheLocationStandInFirst() throws Exception {
        Main_Activity main = startApp();
        // No location is stored here, so the wallet must take the granted GPS fix and turn it into
        // a city with BeijingGeocoder; the latitude is expected back as the string "39.984".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.984);
        fix.setLongitude(116.310);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        try {
            Activity wallet = openWallet(main);
            assertEquals("北京市", UserPreferences.getCity());
            assertEquals("39.984", UserPreferences.getLatitude());
            assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_frag_my_wallet_null_tip).getVisibility());
        } finally {
            // The helper's 17 s timeout thread would end with this process; it must not call into the next test.
            Field helper = Wallet_Activity.class.getDeclaredField("helper");
            // helper is a static field, so it is read with get(null) and its listener is cleared
            // there.
            helper.setAccessible(true);
            ((LocationHelper) helper.get(null)).setListener(null);
        }
    }

    @Test
    public void leavingTheWalletBeforeALocationArrivesStopsAskingForOne() {
        Main_Activity main = startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Opening the wallet with the permission granted registers location listeners before any
        // fix arrives.
        main.findViewById(R.id.ll_main_wallet).performClick();
        Activity wallet = startNext();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        wallet.findViewById(R.id.btn_public_back).performClick();
        // The destroy callback is run by hand, and the listener list is checked only after it has
        // run.
        new Instrumentation().callActivityOnDestroy(wallet);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** Claims the stamp's offer (the one in the given row of the choice screen) and returns its coupon page. */
    private static Activity claim(Main_Activity main, String stamp, int row, String amount) {
        // claim presses the stamp and lets it run for 2 s before waiting for the screen it opened.
        pressStamp(main, stamp);
        idleFor(2000);
        Activity next = awaitNext();
        // Row 0 means the stamp opened the coupon page itself; otherwise the first child of the
        // row is tapped on the choice screen, the amount entered and the coupon page awaited.
        if (row != 0) {
            ((ViewGroup) next.findViewById(row)).getChildAt(0).performClick();
            enterAmount(amount);
            next = awaitNext();
        }
        return shown(next);
    }

    /** Claims the offer in this row of stamp c11's choice screen, then turns the phone on its coupon page. */
    private static Activity claimAndTurn(Main_Activity main, int row, String amount) {
        pressStamp(main, "c11");
        idleFor(2000);
        ((ViewGroup) awaitNext().findViewById(row)).getChildAt(0).performClick();
        enterAmount(amount);
        // The intent is taken with getNextStartedActivity, which removes it, and the page is built
        // through a controller so that recreate can turn it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CouponInfo_Activity_> page = Robolectric.buildActivity(CouponInfo_Activity_.class, intent).setup();
        shown(page.get());
        // recreate stands for turning the phone; both the first page and the recreated one wait
        // for their fragment.
        return shown(page.recreate().get());
    }

    /** Waits until the coupon page shows its coupon's fragment. */
    private static Activity shown(Activity page) {
        // A child in the pager means the coupon fragment's view has been attached.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.myViewPager)).getChildCount() > 0);
        return page;
    }

    /** Stores a location as an earlier location would have. */
    private static void storeLocation(String latitude, String longitude) {
        // These are the keys UserPreferences reads, so the wallet starts from a known position,
        // unlike withoutALocationTheWalletAsksTheLocationStandInFirst.
        SpUtils prefs = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString(UserPreferences.LATITUDE, latitude);
        prefs.putString(UserPreferences.LONGITUDE, longitude);
        prefs.putString(UserPreferences.CITY, "北京市");
    }

    private static Activity openWallet(Main_Activity main) {
        main.findViewById(R.id.ll_main_wallet).performClick();
        Activity wallet = startNext();
        // Waiting for either merchants or the empty tip lets the same helper serve an empty wallet
        // and a filled one.
        waitFor(() -> !groupNames(wallet).isEmpty()
                || wallet.findViewById(R.id.rl_frag_my_wallet_null_tip).getVisibility() == View.VISIBLE);
        idleFor(100);
        return wallet;
    }

    private static List<String> groupNames(Activity wallet) {
        // The adapter is null until data arrives; the loop guard then returns an empty list rather
        // than failing.
        ExpandableListAdapter adapter = ((ExpandableListView) wallet.findViewById(R.id.exlv_my_wallet_content)).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            names.add(((MerchantInfo_Entity) adapter.getGroup(i)).getMerchantName());
        }
        return names;
    }

    /** Taps the wallet card with this title and returns the coupon page it opens. */
    private static Activity openCard(Activity wallet, String title) {
        ViewGroup list = wallet.findViewById(R.id.exlv_my_wallet_content);
        // Only rows the list has laid out as children are searched, so a card scrolled off screen
        // ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.ll_item_wallet_card_bg);
            if (card != null && title.equals(((TextView) card.findViewById(R.id.tv_item_wallet_card_title)).getText().toString())) {
                card.performClick();
                return shown(startNext());
            }
        }
        throw new AssertionError("no card " + title);
    }

    private static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        // The window's whole view tree is read, so the checks with contains find a title wherever
        // it is laid out.
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Each TextView's text is appended with a newline, so texts from different views are not
        // joined into one word.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited depth-first in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
