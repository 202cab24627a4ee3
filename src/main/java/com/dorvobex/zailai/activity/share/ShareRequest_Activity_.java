/*
 * Adds view binding and launch helpers to ShareRequest_Activity. onCreate installs this instance's
 * view-change notifier while the parent class creates itself, then sets the layout. Every
 * setContentView variant notifies it, which calls onViewChanged to look up each view field by id,
 * attach click listeners and finally run initUI, so views are bound before initUI reads them.
 * IntentBuilder starts this class from a context, a platform fragment or a support fragment, so
 * the result returns to whichever one started it.
 */
package com.dorvobex.zailai.activity.share;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.view.circleImageView.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareRequest_Activity_ extends ShareRequest_Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. It reaches onViewChanged only because init_ registers this
     * activity while the notifier is installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate. Registrations made during
        // creation therefore go to this instance's notifier and not to the one that was active
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, and through it initUI, after the
        // parent's onCreate has finished.
        setContentView(R.layout.activity_share_request);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the content is in place, so the lookups in
        // onViewChanged search the new view hierarchy.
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
     * The fragment variants keep a reference to the fragment so startForResult can deliver the
     * result there.
     */
    public static ShareRequest_Activity_.IntentBuilder intentBuilder(Context context) {
        return new ShareRequest_Activity_.IntentBuilder(context);
    }

    public static ShareRequest_Activity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new ShareRequest_Activity_.IntentBuilder(fragment);
    }

    public static ShareRequest_Activity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ShareRequest_Activity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id in the current layout. Click listeners below are
        // attached only to views that were found.
        lv_share_request_me_wallet = ((ListView) hasViews.findViewById(R.id.lv_share_request_me_wallet));
        lv_share_request_view2 = ((LinearLayout) hasViews.findViewById(R.id.lv_share_request_view2));
        lv_share_request_view1 = ((LinearLayout) hasViews.findViewById(R.id.lv_share_request_view1));
        bun_share_request_comfirm = ((Button) hasViews.findViewById(R.id.bun_share_request_comfirm));
        iv_share_request_me_bg = ((ImageView) hasViews.findViewById(R.id.iv_share_request_me_bg));
        tv_share_request_null_card_tip = ((TextView) hasViews.findViewById(R.id.tv_share_request_null_card_tip));
        tv_share_request_tip = ((TextView) hasViews.findViewById(R.id.tv_share_request_tip));
        rl_share_request_default_view = ((RelativeLayout) hasViews.findViewById(R.id.rl_share_request_default_view));
        tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        iv_share_request_me = ((CircleImageView) hasViews.findViewById(R.id.iv_share_request_me));
        iv_share_request_friend_bg = ((ImageView) hasViews.findViewById(R.id.iv_share_request_friend_bg));
        tv_share_request_friend_city = ((TextView) hasViews.findViewById(R.id.tv_share_request_friend_city));
        iv_share_request_t1 = ((ImageView) hasViews.findViewById(R.id.iv_share_request_t1));
        bun_share_request_view_wallet = ((Button) hasViews.findViewById(R.id.bun_share_request_view_wallet));
        lv_share_request_friend_wallet = ((ListView) hasViews.findViewById(R.id.lv_share_request_friend_wallet));
        iv_share_request_t2 = ((ImageView) hasViews.findViewById(R.id.iv_share_request_t2));
        iv_share_request_friend = ((CircleImageView) hasViews.findViewById(R.id.iv_share_request_friend));
        bun_share_request_refuse = ((Button) hasViews.findViewById(R.id.bun_share_request_refuse));
        tv_share_request_me = ((TextView) hasViews.findViewById(R.id.tv_share_request_me));
        tv_share_request_friend_name = ((TextView) hasViews.findViewById(R.id.tv_share_request_friend_name));
        if (bun_share_request_comfirm != null) {
            bun_share_request_comfirm.setOnClickListener(new ConfirmClickListener(this));
        }
        if (bun_share_request_refuse != null) {
            bun_share_request_refuse.setOnClickListener(new RefuseClickListener(this));
        }
        if (bun_share_request_view_wallet != null) {
            bun_share_request_view_wallet.setOnClickListener(new ViewWalletClickListener(this));
        }
        if (iv_share_request_me != null) {
            iv_share_request_me.setOnClickListener(new MeAvatarClickListener(this));
        }
        if (iv_share_request_friend != null) {
            iv_share_request_friend.setOnClickListener(new FriendAvatarClickListener(this));
        }
        if (btn_public_back != null) {
            btn_public_back.setOnClickListener(new BackClickListener(this));
        }
        // initUI runs last, so every field assigned above is set when it reads them.
        initUI();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ShareRequest_Activity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ShareRequest_Activity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ShareRequest_Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ShareRequest_Activity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * The support fragment takes precedence, then the platform fragment. With neither, the
         * base builder starts the activity from the context.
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
