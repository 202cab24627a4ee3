/*
 * Activity that is actually launched for the share settings screen. It inflates the layout, looks
 * up every view field of ShareSettingActivity, attaches the confirm and back click handlers, and
 * then calls initData. onCreate installs its own OnViewChangedNotifier around super.onCreate so
 * this instance registers as the listener. Each setContentView overload fires that notifier, so
 * onViewChanged runs once the views exist. The nested builder starts the screen for a result from
 * a context or from either kind of fragment.
 */
package com.dorvobex.zailai.activity.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareSettingActivity_
        extends ShareSettingActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own while init_ registers the
        // listener, then restored. This makes the registration land on onViewChangedNotifier_
        // rather than on whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate triggers onViewChanged, so field binding and initData
        // happen only once the layout exists.
        setContentView(R.layout.activity_share_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, which rebinds the fields and calls initData
        // again, sending another permission request.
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

    public static ShareSettingActivity_.ShareSettingActivityIntentBuilder_ createIntentBuilder(Context context) {
        return new ShareSettingActivity_.ShareSettingActivityIntentBuilder_(context);
    }

    public static ShareSettingActivity_.ShareSettingActivityIntentBuilder_ createIntentBuilder(android.app.Fragment fragment) {
        return new ShareSettingActivity_.ShareSettingActivityIntentBuilder_(fragment);
    }

    public static ShareSettingActivity_.ShareSettingActivityIntentBuilder_ createIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new ShareSettingActivity_.ShareSettingActivityIntentBuilder_(fragment);
    }

    /**
     * Assigns fields by id. findViewById gives null for an id missing from the layout, so the
     * buttons get listeners only when found, while initUI uses the check boxes without a null
     * check. initData comes last because initUI needs the bound boxes.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        integrationLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_integration_lock));
        confirmButton = ((Button) hasViews.findViewById(R.id.bun_share_setting_confirm));
        countLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_count_lock));
        giftCouponLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_gift_coupon_lock));
        printingLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_printing_lock));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        coucherLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_coucher_lock));
        storeValueLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_store_value_lock));
        discountLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_discount_lock));
        backButton = ((Button) hasViews.findViewById(R.id.btn_public_back));
        if (backButton != null) {
            backButton.setOnClickListener(new ShareSettingBackClickListener(this));
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ShareSettingConfirmClickListener(this));
        }
        initData();
    }

    public static class ShareSettingActivityIntentBuilder_
            extends ActivityIntentBuilder<ShareSettingActivity_.ShareSettingActivityIntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public ShareSettingActivityIntentBuilder_(Context context) {
            super(context, ShareSettingActivity_.class);
        }

        /**
         * fragment.getActivity() supplies the context here, so the fragment needs to be attached
         * when the builder is made.
         */
        public ShareSettingActivityIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ShareSettingActivity_.class);
            fragment_ = fragment;
        }

        public ShareSettingActivityIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the platform fragment, and otherwise the
         * context, so the result goes back to the component that built the intent.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

    }

}
