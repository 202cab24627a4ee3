/*
 * Extends the coupon detail screen so its view fields are filled from the fragment_ci_main layout
 * and initData() runs once they are set. In onCreate the activity makes its own
 * OnViewChangedNotifier the current one, registers itself, runs the parent's onCreate, restores
 * the earlier notifier, and then sets the layout. Each setContentView overload fires the notifier,
 * which calls onViewChanged to look up every view and then start initData(). The static
 * intent(...) methods return an IntentBuilder that launches this class from a Context or from
 * either kind of Fragment.
 */
package com.dorvobex.zailai.activity.coupon;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfo_Activity_ extends CouponInfo_Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance; only listeners registered while it is current during
     * onCreate get its view-changed callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps both init_ and super.onCreate so registrations made there go to this
        // instance's notifier rather than whatever was current; the saved notifier is put back
        // before setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the notifier fires only after the parent's onCreate has run.
        setContentView(R.layout.fragment_ci_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // super runs first so the views exist before the notifier asks onViewChanged to find them;
        // the two overloads below keep the same order.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builds a launch Intent for this class from any Context; the Fragment overloads below keep
     * the fragment so that startForResult can deliver the result to it.
     */
    public static CouponInfo_Activity_.IntentBuilder intent(Context context) {
        return new CouponInfo_Activity_.IntentBuilder(context);
    }

    public static CouponInfo_Activity_.IntentBuilder intent(Fragment fragment) {
        return new CouponInfo_Activity_.IntentBuilder(fragment);
    }

    public static CouponInfo_Activity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponInfo_Activity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Very old platforms do not route the back key to onBackPressed() themselves
        if (((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            // Only the first press (repeat count 0) triggers onBackPressed, so holding the key
            // does not fire it again; the event still goes on to super below.
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id that is not in the current layout, and the field is
        // then left null.
        this.countLabel = ((TextView) hasViews.findViewById(R.id.tv_detail_page_jici));
        this.integrationLabel = ((TextView) hasViews.findViewById(R.id.tv_detail_page_jifen));
        this.discountButton = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_discount));
        this.merchantNameView = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        this.printingButton = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_yinhua));
        this.discountLabel = ((TextView) hasViews.findViewById(R.id.tv_detail_page_discount));
        this.giftLabel = ((TextView) hasViews.findViewById(R.id.tv_detail_page_gift));
        this.voucherButton = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_voucher));
        this.backButton = ((Button) hasViews.findViewById(R.id.btn_public_back));
        this.storeLabel = ((TextView) hasViews.findViewById(R.id.tv_detail_page_stored_value));
        this.tabScrollView = ((HorizontalScrollView) hasViews.findViewById(R.id.horizontalScrollView));
        this.voucherLabel = ((TextView) hasViews.findViewById(R.id.tv_detail_page_voucher));
        this.storeButton = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_stored_value));
        this.printingLabel = ((TextView) hasViews.findViewById(R.id.tv_detail_page_yinhua));
        this.countButton = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_jici));
        this.walletButton = ((Button) hasViews.findViewById(R.id.btn_cim_wallet));
        this.giftButton = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_gift));
        this.viewPager = ((ViewPager) hasViews.findViewById(R.id.myViewPager));
        this.integrationButton = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_jifen));
        // initData() runs only after all nineteen fields are assigned, so it may use any of them.
        initData();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<CouponInfo_Activity_.IntentBuilder>
    {

        /**
         * At most one of these two fields is set, by the matching constructor; both stay null for
         * a Context builder.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CouponInfo_Activity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponInfo_Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CouponInfo_Activity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is checked first, then the framework fragment, then the base
            // builder's Context launch; starting through a fragment makes Android deliver the
            // result to that fragment's onActivityResult.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

    }

}
