/*
 * Wires views into UserFindPassActivity. onCreate registers this instance on its own change
 * notifier, and the layout set at the end of onCreate triggers onViewChanged. onViewChanged looks
 * up the eight views, attaches click listeners and then calls initUI. Every setContentView
 * overload notifies, so any content change rebinds the fields. The nested builder creates intents
 * for this class from a Context, a framework Fragment or a support Fragment.
 */
package com.dorvobex.zailai.activity.user;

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

public final class UserFindPassActivity_
    extends UserFindPassActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered while this instance's notifier is current. The previous
        // notifier is restored before setContentView, which then notifies only through
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so binding and initUI happen at the end of onCreate; this
        // call is what triggers onViewChanged.
        setContentView(R.layout.activity_user_find_pass);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static UserFindPassActivity_.UserFindPassActivityBuilder_ builder(Context context) {
        return new UserFindPassActivity_.UserFindPassActivityBuilder_(context);
    }

    public static UserFindPassActivity_.UserFindPassActivityBuilder_ builder(Fragment fragment) {
        return new UserFindPassActivity_.UserFindPassActivityBuilder_(fragment);
    }

    public static UserFindPassActivity_.UserFindPassActivityBuilder_ builder(android.support.v4.app.Fragment supportFragment) {
        return new UserFindPassActivity_.UserFindPassActivityBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        commitButton = ((Button) hasViews.findViewById(R.id.user_bun_commit_pass));
        codeView = ((TextView) hasViews.findViewById(R.id.et_find_pass_verify_code));
        tipView = ((TextView) hasViews.findViewById(R.id.tv_sms_tip));
        newPasswordView = ((TextView) hasViews.findViewById(R.id.et_find_pass_new));
        backButton = ((Button) hasViews.findViewById(R.id.btn_public_back));
        getCodeButton = ((Button) hasViews.findViewById(R.id.btn_reg_getValidCode));
        phoneView = ((TextView) hasViews.findViewById(R.id.et_find_pass_phone));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        // Each listener is set only when its view exists in the layout, so a missing id leaves
        // that field null without a crash here.
        if (backButton!= null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        if (commitButton!= null) {
            commitButton.setOnClickListener(new CommitClickListener(this));
        }
        if (getCodeButton!= null) {
            getCodeButton.setOnClickListener(new GetCodeClickListener(this));
        }
        if (tipView!= null) {
            tipView.setOnClickListener(new SmsTipClickListener(this));
        }
        // Must come after the lookups, since initUI sets text on titleView and focuses phoneView.
        initUI();
    }

    public static class UserFindPassActivityBuilder_
        extends ActivityIntentBuilder<UserFindPassActivity_.UserFindPassActivityBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public UserFindPassActivityBuilder_(Context context) {
            super(context, UserFindPassActivity_.class);
        }

        public UserFindPassActivityBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the Context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), UserFindPassActivity_.class);
            fragment_ = fragment;
        }

        public UserFindPassActivityBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserFindPassActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    super.startForResult(requestCode);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            }
        }

    }

}
