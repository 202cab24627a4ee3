/*
 * AndroidAnnotations subclass for the profile completion screen, launched by
 * UserPerfectInfoActivity.start. onCreate installs its own OnViewChangedNotifier while the
 * parent's onCreate runs and registers itself as listener. It then restores the old notifier and
 * sets the layout. setContentView notifies the listener, so onViewChanged binds the six view
 * fields, attaches click listeners and calls initUI. The nested builder opens the screen from a
 * context or either kind of fragment.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserPerfectInfoActivity_
    extends UserPerfectInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier: only listeners registered while it was current hear view changes from
     * this screen.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the notification still reaches this
        // activity because it registered with onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_user_perfect_info);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the content is set, so binding and initUI follow any
     * content change.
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
     * Builders target UserPerfectInfoActivity_, the class whose onViewChanged binds the views;
     * launching the parent class directly would leave them null.
     */
    public static UserPerfectInfoActivity_.PerfectInfoIntentBuilder intent(Context context) {
        return new UserPerfectInfoActivity_.PerfectInfoIntentBuilder(context);
    }

    public static UserPerfectInfoActivity_.PerfectInfoIntentBuilder intent(Fragment fragment) {
        return new UserPerfectInfoActivity_.PerfectInfoIntentBuilder(fragment);
    }

    public static UserPerfectInfoActivity_.PerfectInfoIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new UserPerfectInfoActivity_.PerfectInfoIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        submitButton = ((Button) hasViews.findViewById(R.id.user_bun_register));
        backButton = ((Button) hasViews.findViewById(R.id.btn_public_back));
        // sexGroup gets no listener here; initUI registers the activity as its
        // OnCheckedChangeListener, which needs this binding to have run first.
        sexGroup = ((RadioGroup) hasViews.findViewById(R.id.rg_perfect_info_sex));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        nameInput = ((EditText) hasViews.findViewById(R.id.et_perfect_info_username));
        iconView = ((ImageView) hasViews.findViewById(R.id.iv_user_icon));
        // Listeners are attached only to views found in the layout; the name input and sex group
        // get no click handler.
        if (backButton != null) {
            backButton.setOnClickListener(new PerfectInfoBackClickListener(this));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new PerfectInfoSubmitClickListener(this));
        }
        if (iconView != null) {
            iconView.setOnClickListener(new PerfectInfoIconClickListener(this));
        }
        // initUI is called after all fields are set because it uses titleView and sexGroup.
        initUI();
    }

    public static class PerfectInfoIntentBuilder
        extends ActivityIntentBuilder<UserPerfectInfoActivity_.PerfectInfoIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PerfectInfoIntentBuilder(Context context) {
            super(context, UserPerfectInfoActivity_.class);
        }

        /**
         * The framework fragment's activity serves as context, and the fragment is kept so results
         * go back to it.
         */
        public PerfectInfoIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UserPerfectInfoActivity_.class);
            this.fragment = fragment;
        }

        public PerfectInfoIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserPerfectInfoActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Order of preference: support fragment, then framework fragment, then the base builder's
         * context-based launch.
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
