/*
 * AndroidAnnotations subclass that puts the annotated login screen to work: it inflates the
 * layout, binds the @ViewById fields, wires click listeners and then calls initUI. In onCreate it
 * makes its own OnViewChangedNotifier current while the parent's onCreate runs and registers
 * itself there, then restores the previous one. The later setContentView call fires
 * notifyViewChanged, which reaches onViewChanged. The nested intent builder starts the screen from
 * a context, a framework fragment or a support fragment.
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

public final class UserLoginActivity_
    extends UserLoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes registerOnViewChangedListener attach this activity to
        // onViewChangedNotifier_ rather than to whatever notifier was current; the previous one is
        // put back after super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, so UserLoginActivity.onCreate has already stored
        // instance before views are bound and initUI runs.
        setContentView(R.layout.activity_user_login);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies, so views are rebound and initUI runs again whichever
     * way content is replaced.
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
     * Factory methods return a builder whose intent targets this subclass, the class that must be
     * launched for views to be bound.
     */
    public static UserLoginActivity_.LoginIntentBuilder intent(Context context) {
        return new UserLoginActivity_.LoginIntentBuilder(context);
    }

    public static UserLoginActivity_.LoginIntentBuilder intent(Fragment fragment) {
        return new UserLoginActivity_.LoginIntentBuilder(fragment);
    }

    public static UserLoginActivity_.LoginIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new UserLoginActivity_.LoginIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by layout id; a view missing from the layout leaves its field null,
        // and the null checks below then skip its listener.
        loginButton = ((Button) hasViews.findViewById(R.id.bun_user_login));
        backButton = ((Button) hasViews.findViewById(R.id.btn_public_back));
        registerView = ((TextView) hasViews.findViewById(R.id.tv_user_toregister));
        passwordView = ((TextView) hasViews.findViewById(R.id.et_user_login_password));
        accountView = ((TextView) hasViews.findViewById(R.id.et_user_login_account));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        findPassView = ((TextView) hasViews.findViewById(R.id.tv_user_findPass));
        if (backButton != null) {
            backButton.setOnClickListener(new LoginBackClickListener(this));
        }
        if (findPassView != null) {
            findPassView.setOnClickListener(new LoginFindPassClickListener(this));
        }
        if (registerView != null) {
            registerView.setOnClickListener(new LoginRegisterClickListener(this));
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        }
        // initUI runs last so titleView is already bound when it sets the title.
        initUI();
    }

    public static class LoginIntentBuilder
        extends ActivityIntentBuilder<UserLoginActivity_.LoginIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public LoginIntentBuilder(Context context) {
            super(context, UserLoginActivity_.class);
        }

        public LoginIntentBuilder(Fragment fragment) {
            // The fragment's activity is the context; a fragment not yet attached gives a null
            // activity here.
            super(fragment.getActivity(), UserLoginActivity_.class);
            this.fragment = fragment;
        }

        public LoginIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserLoginActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Launch prefers the support fragment, then the framework fragment, so the result returns
         * to that fragment; otherwise the base builder starts it from the context.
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
