/*
 * Subclass of Share_Activity that binds its views and starts its UI. In onCreate, this instance's
 * notifier is installed while super.onCreate runs and is then swapped back out. setContentView
 * then fires onViewChanged, which looks up each view by id, attaches the back and settings
 * listeners and calls initUI. The nested builder starts this activity from a Context, a framework
 * Fragment or a support Fragment.
 */
package com.dorvobex.zailai.activity.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Share_Activity_
    extends Share_Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged is registered with it in init_, and each setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed, the registration in init_ goes to this instance's
        // notifier, and the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so initUI runs at the end of onCreate, once Share_Activity
        // has finished its own setup.
        setContentView(R.layout.activity_share);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies after the content is set, so replacing the content
        // binds the views again and runs initUI once more.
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

    public static ShareActivityIntentBuilder intentBuilder(Context context) {
        return new ShareActivityIntentBuilder(context);
    }

    public static ShareActivityIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new ShareActivityIntentBuilder(fragment);
    }

    public static ShareActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ShareActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the current layout lacks that id, hence the null checks
        // before listeners are attached.
        friendListView = ((ListView) hasViews.findViewById(R.id.lv_share_comtent));
        settingButton = ((Button) hasViews.findViewById(R.id.btn_share_setting));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        cityListView = ((ExpandableListView) hasViews.findViewById(R.id.exlv_friend_wallet_comtent));
        backButton = ((Button) hasViews.findViewById(R.id.btn_public_back));
        if (backButton!= null) {
            backButton.setOnClickListener(new ShareActivityBackClickListener(this));
        }
        if (settingButton!= null) {
            settingButton.setOnClickListener(new ShareActivitySettingClickListener(this));
        }
        // Runs last so that initUI finds every field set.
        initUI();
    }

    public static class ShareActivityIntentBuilder
        extends ActivityIntentBuilder<ShareActivityIntentBuilder>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public ShareActivityIntentBuilder(Context context) {
            super(context, Share_Activity_.class);
        }

        public ShareActivityIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), Share_Activity_.class);
            fragment_ = fragment;
        }

        public ShareActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Share_Activity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the framework fragment, and from the
         * context otherwise, so the result goes to the onActivityResult of whatever made the
         * builder.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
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
