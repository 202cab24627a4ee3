/*
 * This generated subclass is what Wallet_Activity's launchers actually start. It binds the
 * layout's views to the parent's fields and then runs initUI. Binding goes through an
 * OnViewChangedNotifier: onCreate registers this object, and every setContentView variant fires
 * the notifier, which calls onViewChanged. Static intent builders start the screen from a context,
 * a platform fragment or a support fragment.
 */
package com.dorvobex.zailai.activity.wallet;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Wallet_Activity_
        extends Wallet_Activity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around super.onCreate, so registration goes to this
        // object's own notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This still reaches onViewChanged after the restore, because each override notifies
        // through the instance's own notifier field.
        setContentView(R.layout.activity_wallet_new);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static WalletActivityIntentBuilder intentBuilder(Context context) {
        return new WalletActivityIntentBuilder(context);
    }

    public static WalletActivityIntentBuilder intentBuilder(Fragment fragment) {
        return new WalletActivityIntentBuilder(fragment);
    }

    public static WalletActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new WalletActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id; a missing view leaves its field null, and only backButton is
        // checked before use here.
        backButton = (Button) hasViews.findViewById(R.id.btn_public_back);
        titleView = (TextView) hasViews.findViewById(R.id.tv_public_title);
        netPromptLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_wallet_netPrompt);
        walletList = (ExpandableListView) hasViews.findViewById(R.id.exlv_my_wallet_content);
        statusView = (TextView) hasViews.findViewById(R.id.tv_wallet_status);
        nullTipLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_frag_my_wallet_null_tip);
        if (backButton != null) {
            backButton.setOnClickListener(new WalletBackClickProxy(this));
        }
        // initUI runs each time any content view is set, so it relies on these fields being
        // assigned just before.
        initUI();
    }

    public static class WalletActivityIntentBuilder
            extends ActivityIntentBuilder<WalletActivityIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public WalletActivityIntentBuilder(Context context) {
            super(context, Wallet_Activity_.class);
        }

        /**
         * The fragment constructors take the host activity as context, so the fragment must
         * already be attached.
         */
        public WalletActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), Wallet_Activity_.class);
            this.fragment = fragment;
        }

        public WalletActivityIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), Wallet_Activity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment takes precedence over a platform fragment so the result returns
            // to the fragment that asked; with neither, the base builder starts from the context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }

}
