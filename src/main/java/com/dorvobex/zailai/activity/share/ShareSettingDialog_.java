/*
 * Dialog activity that is actually launched. It inflates the dialog layout, finds the seven check
 * boxes and the confirm and cancel buttons for ShareSettingDialog, attaches click handlers and
 * calls initData. onCreate swaps in its own notifier around super.onCreate so this instance
 * registers as the view change listener, and setContentView then fires onViewChanged. The nested
 * builder starts the dialog for a result from a context or from either kind of fragment.
 */
package com.dorvobex.zailai.activity.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareSettingDialog_
        extends ShareSettingDialog
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing onViewChangedNotifier_ while init_ runs makes the registration land on this
        // instance's notifier. The previous static notifier is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate fires onViewChanged, so fields are bound and initData
        // runs only once the views exist.
        setContentView(R.layout.dialog_share_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload forwards to the notifier. Any later content change rebinds the fields and
        // calls initData again, sending another permission request.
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

    public static ShareSettingDialog_.ShareSettingDialogIntentBuilder_ createIntentBuilder(Context context) {
        return new ShareSettingDialog_.ShareSettingDialogIntentBuilder_(context);
    }

    public static ShareSettingDialog_.ShareSettingDialogIntentBuilder_ createIntentBuilder(android.app.Fragment fragment) {
        return new ShareSettingDialog_.ShareSettingDialogIntentBuilder_(fragment);
    }

    public static ShareSettingDialog_.ShareSettingDialogIntentBuilder_ createIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new ShareSettingDialog_.ShareSettingDialogIntentBuilder_(fragment);
    }

    /**
     * Binds fields by id. The buttons get click listeners only if they are present in the layout,
     * whereas initUI uses the check boxes without a null check. initData comes last because initUI
     * needs these fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        countLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_count_lock));
        printingLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_printing_lock));
        integrationLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_integration_lock));
        cancelButton = ((Button) hasViews.findViewById(R.id.dialog_share_cancal));
        discountLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_discount_lock));
        coucherLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_coucher_lock));
        confirmButton = ((Button) hasViews.findViewById(R.id.dialog_share_confirm));
        storeValueLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_store_value_lock));
        giftCouponLock = ((CheckBox) hasViews.findViewById(R.id.rb_share_gift_coupon_lock));
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ShareSettingDialogConfirmClickListener(this));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ShareSettingDialogCancelClickListener(this));
        }
        initData();
    }

    public static class ShareSettingDialogIntentBuilder_
            extends ActivityIntentBuilder<ShareSettingDialog_.ShareSettingDialogIntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public ShareSettingDialogIntentBuilder_(Context context) {
            super(context, ShareSettingDialog_.class);
        }

        public ShareSettingDialogIntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment needs to be attached
            // when the builder is made.
            super(fragment.getActivity(), ShareSettingDialog_.class);
            fragment_ = fragment;
        }

        public ShareSettingDialogIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareSettingDialog_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, and otherwise the context, so
         * the result returns to the component that built the intent.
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
