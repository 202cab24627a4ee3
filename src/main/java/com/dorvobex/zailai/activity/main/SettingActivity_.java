/*
 * Extends SettingActivity to bind the activity_setting layout's views to its fields, attach their
 * click listeners and then run initUI. onCreate makes this instance's OnViewChangedNotifier
 * current, registers the activity with it, runs the parent onCreate, restores the previous
 * notifier and only then sets the content view. Each setContentView overload notifies that
 * notifier, which calls onViewChanged, so binding and initUI follow every content change. The
 * nested builder starts this class from a context, a platform fragment or a support fragment.
 */
package com.dorvobex.zailai.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier must be current before init_ runs, so the registration in init_
        // goes to this activity's notifier; the old notifier is put back afterwards so the static
        // slot is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overridden setContentView notifies this
        // instance's notifier directly, which leads to onViewChanged.
        setContentView(R.layout.activity_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifying after the super call means the views exist when onViewChanged looks them up;
     * setting content a second time binds the views and runs initUI again.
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

    /**
     * Each factory returns a builder bound to the given caller; the fragment forms matter for
     * startForResult, which sends the result back to that fragment.
     */
    public static SettingIntentBuilder createIntentBuilder(Context context) {
        return new SettingIntentBuilder(context);
    }

    public static SettingIntentBuilder createIntentBuilder(Fragment fragment) {
        return new SettingIntentBuilder(fragment);
    }

    public static SettingIntentBuilder createIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new SettingIntentBuilder(supportFragment);
    }

    /**
     * A view missing from the layout gives null, and its listener is skipped, but initUI still
     * runs; it is called last so the fields are already bound when it reads them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        accountButton = ((Button) hasViews.findViewById(R.id.bun_setting_quit));
        versionView = ((TextView) hasViews.findViewById(R.id.tv_setting_version_name));
        feedbackButton = ((Button) hasViews.findViewById(R.id.bun_setting_feekback));
        checkUpdateButton = ((Button) hasViews.findViewById(R.id.bun_setting_check_update));

        if (checkUpdateButton != null) {
            checkUpdateButton.setOnClickListener(new SettingCheckUpdateClickListener(this));
        }
        if (accountButton != null) {
            accountButton.setOnClickListener(new SettingQuitClickListener(this));
        }

        if (feedbackButton != null) {
            feedbackButton.setOnClickListener(new SettingFeedbackClickListener(this));
        }

        initUI();
    }

    /**
     * Only one of fragment_ and supportFragment_ is set by any constructor, and neither is set for
     * the Context form.
     */
    public static class SettingIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SettingIntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public SettingIntentBuilder(Context context) {
            super(context, SettingActivity_.class);
        }

        public SettingIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragment_ = fragment;
        }

        public SettingIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * The support fragment wins over the platform fragment, and either wins over the plain
         * context, so the result reaches the fragment that asked for it.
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
