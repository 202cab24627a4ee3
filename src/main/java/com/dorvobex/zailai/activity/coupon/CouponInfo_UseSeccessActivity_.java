/*
 * Binds the coupon use result screen's three views to the activity_coupon_use_success layout and
 * then fills them in. onCreate swaps in this instance's OnViewChangedNotifier, registers the
 * activity, runs the parent's onCreate and restores the earlier notifier before setting the
 * layout. Each setContentView overload then fires the notifier, so onViewChanged finds the views,
 * wires the confirm button and calls initUI(). IntentBuilder starts this class from a Context or
 * from either kind of Fragment.
 */
package com.dorvobex.zailai.activity.coupon;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfo_UseSeccessActivity_ extends CouponInfo_UseSeccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance; only listeners registered while it is current during
     * onCreate receive its view-changed callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers both init_ and super.onCreate so their registrations go to this
        // notifier; the saved notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which reads the Intent extras through
        // initUI.
        setContentView(R.layout.activity_coupon_use_success);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // super runs first, so findViewById in onViewChanged sees the new views.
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

    public static CouponInfo_UseSeccessActivity_.IntentBuilder intent(Context context) {
        return new CouponInfo_UseSeccessActivity_.IntentBuilder(context);
    }

    public static CouponInfo_UseSeccessActivity_.IntentBuilder intent(Fragment fragment) {
        return new CouponInfo_UseSeccessActivity_.IntentBuilder(fragment);
    }

    public static CouponInfo_UseSeccessActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponInfo_UseSeccessActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        activity_bun_confirm = ((Button) hasViews.findViewById(R.id.activity_bun_confirm));
        activity_coupon_tip = ((TextView) hasViews.findViewById(R.id.activity_coupon_tip));
        activity_coupon_num = ((TextView) hasViews.findViewById(R.id.activity_coupon_num));
        // The listener is attached only if the layout has the button, so a missing id causes no
        // NullPointerException here.
        if (activity_bun_confirm != null) {
            activity_bun_confirm.setOnClickListener(new UseSuccessClickListener(this));
        }
        // initUI is called here, not initData; it needs the tip and record TextViews assigned
        // above.
        initUI();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<CouponInfo_UseSeccessActivity_.IntentBuilder>
    {

        /**
         * Only the matching constructor sets one of these; both stay null when the builder is made
         * from a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CouponInfo_UseSeccessActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponInfo_UseSeccessActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CouponInfo_UseSeccessActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment comes first, then the framework fragment, and otherwise the
            // base builder's launch is used; going through a fragment makes Android return the
            // result to that fragment.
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
