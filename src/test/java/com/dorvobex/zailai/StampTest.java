package com.dorvobex.zailai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity_;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseSeccessActivity_;
import com.dorvobex.zailai.activity.main.GetCoupon_Activity_;
import com.dorvobex.zailai.activity.main.Main_Activity;
import com.dorvobex.zailai.activity.main.UseWallet_Activity_;
import com.dorvobex.zailai.config.UserPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StampTest extends AppTestCase {

    /** Five points on a line, a shape no merchant has. */
    private static final float[][] UNKNOWN = {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}};

    @Test
    public void oneOfferIsClaimedAndItsCouponPageOpens() {
        Main_Activity main = startApp();
        CouponInfo_Activity_ page = stamp(main, "c21");
        waitFor(() -> "麦香面包坊".equals(text(page, R.id.tv_public_title)));
    }

    @Test
    public void severalOffersOpenTheChoiceScreenAndStoredValueAsksForTheAmount() {
        Main_Activity main = startApp();
        CouponInfo_Activity_ page = claim(main, R.id.ll_getCoupon_store, "30");
        waitFor(() -> page.findViewById(R.id.tv_details_page_card_title) != null
                && "余额 30.00元".equals(text(page, R.id.tv_details_page_card_title)));
    }

    @Test
    public void redemptionStampWithOneCouponRedeemsItAndShowsTheRecordNumber() {
        Main_Activity main = startApp();
        stamp(main, "c21");
        stamp(main, "c22");
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CouponInfo_UseSeccessActivity_ done = awaitNext();
        assertTrue(text(done, R.id.activity_coupon_num).matches("记录码\\d+"));
        assertEquals("5元代金券已使用", text(done, R.id.activity_coupon_tip));
        // the voucher is used up: the stamp now finds no coupon
        stamp(main, "c22");
        assertEquals("然而你并没有麦香面包坊的卡券", message(latestDialog()));
    }

    @Test
    public void severalCouponsOpenTheChoiceScreenWhichRedeemsThePickedOne() {
        Main_Activity main = startApp();
        claim(main, R.id.ll_getCoupon_store, "30");
        claim(main, R.id.ll_getCoupon_giftCertificate, null);
        UseWallet_Activity_ wallet = stamp(main, "c12");
        ExpandableListView list = (ExpandableListView) wallet.findViewById(R.id.exlv_userWallet_content);
        // rows: the merchant, then its coupons in the order they were claimed
        synchronized (backend) {
            list.performItemClick(null, 2, 0);
            latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the stored-value card is picked while the gift coupon's use is still unanswered
            list.performItemClick(null, 1, 0);
        }
        CouponInfo_UseSeccessActivity_ done = awaitNext();
        assertTrue(wallet.isFinishing());
        assertEquals("曲奇赠品券已使用", text(done, R.id.activity_coupon_tip));
        assertEquals("再来咖啡5元红包", UserPreferences.getRedEnvelope().getTicketName());
        // only the stored-value card is left, so the stamp goes straight to its amount dialog
        stamp(main, "c12");
        assertEquals("请输入金额", shadowOf(latestDialog()).getTitle());
    }

    @Test
    public void amountAboveTheBalanceIsRefusedAndAnAcceptedOneIsDeducted() {
        Main_Activity main = startApp();
        claim(main, R.id.ll_getCoupon_store, "30");
        stamp(main, "c12");
        enterAmount("31");
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        stamp(main, "c12");
        enterAmount("20");
        CouponInfo_UseSeccessActivity_ done = awaitNext();
        assertEquals("您的再来咖啡储值卡已消费20.0元", text(done, R.id.activity_coupon_tip));
        stamp(main, "c12");
        enterAmount("11");
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stampErrorsShowTheirMessages() {
        Main_Activity main = startApp();
        pressPoints(main, UNKNOWN);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("印章识别失败!", ShadowToast.getTextOfLatestToast());
        pressStamp(main, "c31");
        settle(() -> "商家账号已被冻结".equals(ShadowToast.getTextOfLatestToast()));
        pressStamp(main, "c13");
        settle(() -> "印章已被冻结".equals(ShadowToast.getTextOfLatestToast()));
        String baseUrl = backend.baseUrl();
        backend.stop();
        try {
            pressStamp(main, "c11");
            settle(() -> "网络不给力,请检查网络后重试!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend = startBackend(Integer.parseInt(baseUrl.substring(baseUrl.lastIndexOf(':') + 1)));
        }
    }

    @Test
    public void anAnswerArrivingWhileTheStampReturnsIsStillHandled() {
        Main_Activity main = startApp();
        // the server answers one request at a time: holding it keeps the answer back
        synchronized (backend) {
            pressPoints(main, UNKNOWN);
            // the stamp goes down and up with no answer yet: the loading dialog shows as it returns
            while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) {
                assertNull(ShadowToast.getTextOfLatestToast());
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        waitFor(() -> "印章识别失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Presses a stamp, lets the animation and the answer run, and returns the screen it opened, if any. */
    private static <T extends Activity> T stamp(Main_Activity main, String stampId) {
        pressStamp(main, stampId);
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || latestDialog() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null : startNext();
    }

    /** Claims one offer of merchant m1 from the choice screen, entering the amount when asked. */
    private static CouponInfo_Activity_ claim(Main_Activity main, int row, String amount) {
        GetCoupon_Activity_ choice = stamp(main, "c11");
        ((LinearLayout) choice.findViewById(row)).getChildAt(0).performClick();
        if (amount != null) {
            enterAmount(amount);
        }
        CouponInfo_Activity_ page = awaitNext();
        assertTrue(choice.isFinishing());
        return page;
    }

    /** Lets the stamp animation run to its end, then waits for the answer to show. */
    private static void settle(BooleanSupplier condition) {
        idleFor(1000);
        waitFor(condition);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
