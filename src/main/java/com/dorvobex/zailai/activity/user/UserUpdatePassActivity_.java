/*
 * Extends UserUpdatePassActivity to bind its views and click handlers. onCreate registers this
 * object with an OnViewChangedNotifier while the parent's onCreate runs, then sets the password
 * layout. Every setContentView override notifies that notifier, and onViewChanged then looks up
 * the fields by id, attaches the back and save listeners and calls initUI. IntentBuilder builds
 * intents for this class and starts it for a result from a fragment or a context.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserUpdatePassActivity_ extends UserUpdatePassActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must wrap registerViewListener. Registration goes to the notifier that
        // is current at that moment, and it must be this instance's so that setContentView can
        // reach onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        this.registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is put back so that registrations made later, outside this
        // onCreate, do not attach to this instance.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate. Its notification runs onViewChanged,
        // which calls initUI, so initUI sees the views only after this point.
        this.setContentView(R.layout.activity_user_update_pass);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the parent has inflated the layout, because views looked up
        // any earlier would all be null.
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
     * Every setContentView call runs this again, which finds the views, creates new listeners and
     * calls initUI. An id missing from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.saveButton = (Button) hasViews.findViewById(R.id.user_bun_save_pass);
        this.backButton = (Button) hasViews.findViewById(R.id.btn_public_back);
        this.titleView = (TextView) hasViews.findViewById(R.id.tv_public_title);
        this.oldPassEdit = (EditText) hasViews.findViewById(R.id.et_update_pass_old);
        this.newPassEdit = (EditText) hasViews.findViewById(R.id.et_update_pass_new);

        // The null checks skip the listener only for a view that was not found. initUI below still
        // runs and uses titleView and oldPassEdit directly.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new UpdatePassBackClickListener(this));
        }

        if (this.saveButton != null) {
            this.saveButton.setOnClickListener(new UpdatePassSaveClickListener(this));
        }

        this.initUI();
    }

    /**
     * Creates intents for UserUpdatePassActivity_. The constructor used decides which fragment
     * field, if any, is set, and so who receives the result.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, UserUpdatePassActivity_.class);
        }

        /**
         * The context comes from getActivity(), so the fragment should be attached to an activity
         * when the builder is created.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UserUpdatePassActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserUpdatePassActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The order of preference is the support fragment, then the platform fragment, then
            // the base builder's context. This returns the result to the fragment that created the
            // builder.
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
