/*
 * Binds the red envelope share dialog's view fields to the activity_dialog_share_red_packet layout
 * and then starts its data loading. onCreate makes this instance's OnViewChangedNotifier current,
 * registers the activity, runs the parent's onCreate, restores the earlier notifier and sets the
 * layout. Every setContentView overload then fires the notifier, and its onViewChanged call looks
 * up the six views, attaches click listeners and runs initData(). IntentBuilder launches this
 * class from a Context or from either kind of Fragment.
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
import com.dorvobex.zailai.view.circleImageView.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfo_RedPaketDialog_Activity_ extends CouponInfo_RedPaketDialog_Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance; it calls back only listeners registered while it was
     * current during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ and super.onCreate run while this notifier is current so their registrations land
        // on it; the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate, and setting it fires onViewChanged
        // through the overload below.
        setContentView(R.layout.activity_dialog_share_red_packet);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // super runs first, so the views exist when onViewChanged looks them up.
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
     * Builds a launch Intent from a Context; the Fragment variants below route a result back to
     * that fragment.
     */
    public static CouponInfo_RedPaketDialog_Activity_ .IntentBuilder intent(Context context) {
        return new CouponInfo_RedPaketDialog_Activity_ .IntentBuilder(context);
    }

    public static CouponInfo_RedPaketDialog_Activity_.IntentBuilder intent(Fragment fragment) {
        return new CouponInfo_RedPaketDialog_Activity_ .IntentBuilder(fragment);
    }

    public static CouponInfo_RedPaketDialog_Activity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponInfo_RedPaketDialog_Activity_ .IntentBuilder(supportFragment);
    }



    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_dialog_share_merchant_name = ((TextView) hasViews.findViewById(R.id.tv_dialog_share_merchant_name));
        iv_dialog_share_icon = ((CircleImageView) hasViews.findViewById(R.id.iv_dialog_share_icon));
        tv_dialog_share_throw = ((TextView) hasViews.findViewById(R.id.tv_dialog_share_throw));
        bun_red_Envelope_close = ((Button) hasViews.findViewById(R.id.bun_red_Envelope_close));
        bun_dialog_share = ((Button) hasViews.findViewById(R.id.bun_dialog_share));
        tv_dailog_share_title = ((TextView) hasViews.findViewById(R.id.tv_dailog_share_title));
        // Each listener is attached only if its view was found, so a layout that lacks one of
        // these ids causes no NullPointerException here.
        if (tv_dialog_share_throw != null) {
            tv_dialog_share_throw.setOnClickListener(new RedPaketThrowClickListener(this));
        }
        if (bun_dialog_share != null) {
            bun_dialog_share.setOnClickListener(new RedPaketShareClickListener(this));
        }
        if (bun_red_Envelope_close != null) {
            bun_red_Envelope_close.setOnClickListener(new RedPaketCloseClickListener(this));
        }
        // initData() runs after the six fields and the listeners are set; it calls initUI(), which
        // writes to the title, name and icon views.
        initData();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<CouponInfo_RedPaketDialog_Activity_ .IntentBuilder>
    {

        /**
         * Only the constructor that is used sets one of these; a Context builder leaves both null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CouponInfo_RedPaketDialog_Activity_ .class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponInfo_RedPaketDialog_Activity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CouponInfo_RedPaketDialog_Activity_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment takes precedence, then the framework fragment, then the base
            // builder's own launch; starting through a fragment sends the result to its
            // onActivityResult.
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
