/*
 * Extends UseWallet_Activity to bind the activity_use_wallet layout's list and close button, wire
 * the close listener and then run initUI. onCreate makes this instance's OnViewChangedNotifier
 * current, registers the activity, runs the parent onCreate, restores the previous notifier and
 * then sets the content view. Each setContentView overload notifies that notifier, which calls
 * onViewChanged, so binding and initUI follow every content change. The nested builder starts this
 * class from a context, a platform fragment or a support fragment.
 */
package com.dorvobex.zailai.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UseWallet_Activity_ extends UseWallet_Activity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ must go to this instance's notifier, so it is made current first
        // and the old notifier is restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view triggers onViewChanged through the overridden setContentView,
        // which fills the list.
        setContentView(R.layout.activity_use_wallet);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifying after the super call means the views exist when they are looked up; setting
     * content again reruns initUI and builds a new couponHelper.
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

    public static UseWalletIntentBuilder createIntentBuilder(Context context) {
        return new UseWalletIntentBuilder(context);
    }

    public static UseWalletIntentBuilder createIntentBuilder(Fragment fragment) {
        return new UseWalletIntentBuilder(fragment);
    }

    public static UseWalletIntentBuilder createIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new UseWalletIntentBuilder(supportFragment);
    }

    /**
     * walletListView has no null check because initUI uses it directly, so a layout without that
     * id fails in initUI; the close listener is skipped when that button is missing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        walletListView = ((ExpandableListView) hasViews.findViewById(R.id.exlv_userWallet_content));
        closeButton = ((Button) hasViews.findViewById(R.id.iv_userWallet_close));

        if (closeButton != null) {
            closeButton.setOnClickListener(new UseWalletCloseClickListener(this));
        }

        initUI();
    }

    /**
     * Only one of fragment_ and supportFragment_ is set by any constructor, and neither is set for
     * the Context form.
     */
    public static class UseWalletIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<UseWalletIntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public UseWalletIntentBuilder(Context context) {
            super(context, UseWallet_Activity_.class);
        }

        public UseWalletIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UseWallet_Activity_.class);
            fragment_ = fragment;
        }

        public UseWalletIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UseWallet_Activity_.class);
            supportFragment_ = fragment;
        }

        /**
         * The support fragment wins over the platform fragment, and either wins over the context,
         * so the result goes to the fragment that asked for it.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }
    }
}
