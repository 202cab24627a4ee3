/*
 * StoreFragment subclass that binds its own views. onCreate registers this fragment with its own
 * OnViewChangedNotifier, and onCreateView inflates the storevalue layout when the parent returns
 * none. onViewCreated then fires the notifier, which calls onViewChanged. That method looks up
 * every view field by id, attaches the three click forwarders and only then calls initViews, so
 * the views exist before the card is filled. findViewById searches only the content view held
 * between onCreateView and onDestroyView. StoreFragmentBuilder creates instances carrying the
 * collected arguments.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreFragment_ extends StoreFragment implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the static register call attach to it. The
        // previous notifier is restored after super.onCreate, so other code using the static slot
        // is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches the kept content view, so it returns null before onCreateView and after
        // onDestroyView.
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply a view. The layout is inflated only when it returns null, with
        // attachToRoot false, so the framework attaches it later.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ci_storevalue, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups stop reaching a destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, so the view tree is complete when onViewChanged looks
        // up the fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StoreFragment_.StoreFragmentBuilder newBuilder() {
        return new StoreFragment_.StoreFragmentBuilder();
    }

    /**
     * Runs for each created view. Every field is reassigned, so a recreated view never keeps stale
     * references, and listeners are set only on views found in the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        shareButton = (Button) hasViews.findViewById(R.id.bun_share);
        couponInfoMsg = (TextView) hasViews.findViewById(R.id.couponInfoMsg);
        phoneText = (TextView) hasViews.findViewById(R.id.tv_ci_item_phone);
        cardTime = (TextView) hasViews.findViewById(R.id.tv_details_page_card_time);
        smallCardImage = (ImageView) hasViews.findViewById(R.id.iv_item_ci_small_card);
        shopDetailLayout = (LinearLayout) hasViews.findViewById(R.id.item_shop_detail);
        newTagImage = (ImageView) hasViews.findViewById(R.id.item_card_new_tag);
        couponDetailLayout = (LinearLayout) hasViews.findViewById(R.id.item_coupon_detail);
        shopNameText = (TextView) hasViews.findViewById(R.id.tv_ci_item_shop);
        timeText = (TextView) hasViews.findViewById(R.id.tv_ci_item_time);
        couponMsgLayout = (LinearLayout) hasViews.findViewById(R.id.item_coupon_msg);
        detailText = (TextView) hasViews.findViewById(R.id.tv_item_card_detail);
        shareLayout = (LinearLayout) hasViews.findViewById(R.id.item_coupon_share);
        addressText = (TextView) hasViews.findViewById(R.id.tv_ci_item_address);
        useButton = (Button) hasViews.findViewById(R.id.btn_item_card_use);
        cardTitle = (TextView) hasViews.findViewById(R.id.tv_details_page_card_title);
        shareTipText = (TextView) hasViews.findViewById(R.id.tv_share_tip);
        couponInfoTitle = (TextView) hasViews.findViewById(R.id.couponInfoTitle);
        cardBackground = (ImageView) hasViews.findViewById(R.id.iv_details_page_card_bg);
        if (useButton != null) {
            useButton.setOnClickListener(new StoreUseClickListener(this));
        }
        if (detailText != null) {
            detailText.setOnClickListener(new StoreDetailClickListener(this));
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(new StoreShareClickListener(this));
        }
        // Called last because initViews and initListeners read the views assigned above.
        initViews();
    }

    /**
     * build returns a StoreFragment_ holding the args the builder gathered, although its declared
     * type is the base StoreFragment.
     */
    public static class StoreFragmentBuilder extends FragmentBuilder<StoreFragment_.StoreFragmentBuilder, StoreFragment> {

        @Override
        public StoreFragment build() {
            StoreFragment_ fragmentStore_ = new StoreFragment_();
            fragmentStore_.setArguments(args);
            return fragmentStore_;
        }

    }

}
