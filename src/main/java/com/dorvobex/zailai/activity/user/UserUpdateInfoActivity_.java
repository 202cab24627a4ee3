/*
 * Extends UserUpdateInfoActivity so that its views and click handlers get bound. onCreate
 * registers this object with an OnViewChangedNotifier around the parent's onCreate and then sets
 * the layout. Each setContentView override then notifies, which runs onViewChanged: it looks up
 * the views by id, attaches the UpdateInfo listeners and calls initUI. The nested IntentBuilder
 * creates intents that target this class and starts it for a result.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserUpdateInfoActivity_ extends UserUpdateInfoActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the one it
        // replaced. registerViewListener attaches to whichever notifier is current, so it must run
        // between the two replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        this.registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops later registrations elsewhere from landing in this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the restore and still reaches onViewChanged, because the setContentView
        // overrides notify the instance's own notifier field.
        this.setContentView(R.layout.activity_user_update_info);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the parent has inflated the layout lets onViewChanged find the
        // views. Notifying earlier would leave every looked-up field null.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * Runs on every setContentView call, so a second call finds the views again, creates new
     * listeners and calls initUI again. An id missing from the layout leaves its field null, and
     * the matching null check below skips only that listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.confirmButton = (Button) hasViews.findViewById(R.id.user_bun_confirm);
        this.nameView = (TextView) hasViews.findViewById(R.id.et_update_info_username);
        this.headerImageView = (ImageView) hasViews.findViewById(R.id.iv_user_icon);
        this.femaleRadio = (RadioButton) hasViews.findViewById(R.id.rb_update_info_woman);
        this.titleView = (TextView) hasViews.findViewById(R.id.tv_public_title);
        this.iconView = (ImageView) hasViews.findViewById(R.id.iv_update_info_jiantou);
        this.phoneView = (TextView) hasViews.findViewById(R.id.tv_update_info_account);
        this.backButton = (Button) hasViews.findViewById(R.id.btn_public_back);
        this.passwordLayout = (LinearLayout) hasViews.findViewById(R.id.ly_password);
        this.maleRadio = (RadioButton) hasViews.findViewById(R.id.rb_update_info_man);

        if (this.backButton != null) {
            this.backButton.setOnClickListener(new UpdateInfoBackClickListener(this));
        }

        if (this.iconView != null) {
            this.iconView.setOnClickListener(new UpdateInfoIconClickListener(this));
        }

        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(new UpdateInfoConfirmClickListener(this));
        }

        if (this.headerImageView != null) {
            this.headerImageView.setOnClickListener(new UpdateInfoHeaderImageClickListener(this));
        }

        if (this.passwordLayout != null) {
            this.passwordLayout.setOnClickListener(new UpdateInfoPasswordClickListener(this));
        }

        // initUI is called even when some of the fields above are null.
        this.initUI();
    }

    /**
     * Exactly one of the two fragment fields is set, depending on which constructor was used. That
     * choice decides where the activity result is delivered.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, UserUpdateInfoActivity_.class);
        }

        /**
         * The fragment's host activity from getActivity() is the context, so the fragment should
         * be attached to an activity when this runs.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UserUpdateInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserUpdateInfoActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, so the result goes
            // back to whichever fragment built the intent. With neither set, the base builder
            // starts the activity from the context.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }

        }
    }
}
