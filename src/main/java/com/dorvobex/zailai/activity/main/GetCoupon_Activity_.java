/*
 * Concrete subclass of GetCoupon_Activity that the start methods launch. It sets the layout, binds
 * each @ViewById field by resource id, attaches the close button listener and then calls initUI.
 * onCreate registers this object with its own OnViewChangedNotifier, and every setContentView
 * variant fires that notifier, so binding follows each content change. The static intentBuilder
 * methods return a CouponActivityBuilder that starts this screen from a context, a platform
 * fragment or a support fragment.
 */
package com.dorvobex.zailai.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetCoupon_Activity_
    extends GetCoupon_Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate; firing it runs onViewChanged on this
     * instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current only around init_ and super.onCreate, so
        // registerOnViewChangedListener attaches to it, and the previous one is then restored.
        // setContentView comes after super.onCreate, so BaseActivity's onCreate runs before any
        // view is bound or initUI is called.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_get_coupon);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload fires the notifier after the content is in place, so a later setContentView
     * call rebinds all fields and runs initUI again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static GetCoupon_Activity_.CouponActivityBuilder intentBuilder(Context context) {
        return new GetCoupon_Activity_.CouponActivityBuilder(context);
    }

    public static GetCoupon_Activity_.CouponActivityBuilder intentBuilder(Fragment fragment) {
        return new GetCoupon_Activity_.CouponActivityBuilder(fragment);
    }

    public static GetCoupon_Activity_.CouponActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new GetCoupon_Activity_.CouponActivityBuilder(supportFragment);
    }

    /**
     * A field stays null when the layout lacks its id. Only closeButton is null-checked, while
     * showTicketButtons uses the scroll and layout fields directly. initUI comes last so the rows
     * exist before buttons are added to them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        closeButton = ((Button) hasViews.findViewById(R.id.iv_getCoupon_close));
        couponCoucherLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_coucher));
        integrationScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_integration));
        integrationLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_integration));
        giftCertificateScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_giftCertificate));
        printingScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_printing));
        storeLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_store));
        countScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_count));
        printingLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_printing));
        giftCertificateLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_giftCertificate));
        countLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_count));
        discountLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_discount));
        couponCoucherScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_coucher));
        storeScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_store));
        discountScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_discount));
        if (closeButton!= null) {
            closeButton.setOnClickListener(new GetCouponClickListener(this));
        }
        initUI();
    }

    /**
     * Intent builder whose startForResult delivers the result to the caller it was built from.
     */
    public static class CouponActivityBuilder
        extends ActivityIntentBuilder<GetCoupon_Activity_.CouponActivityBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public CouponActivityBuilder(Context context) {
            super(context, GetCoupon_Activity_ .class);
        }

        /**
         * Takes its context from getActivity, which is null for a fragment not attached to an
         * activity; the fragment is kept so the result returns to it.
         */
        public CouponActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), GetCoupon_Activity_ .class);
            this.fragment = fragment;
        }

        public CouponActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GetCoupon_Activity_ .class);
            supportFragment = fragment;
        }

        /**
         * Checks the support fragment first, then the platform fragment, and falls back to the
         * base builder's context start.
         */
        @Override
        public void startForResult(int requestCode) {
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
