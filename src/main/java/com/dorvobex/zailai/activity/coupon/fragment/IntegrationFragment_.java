/*
 * Supplies the points fragment's layout and view binding. onCreate registers this instance with
 * its own OnViewChangedNotifier, onCreateView inflates fragment_ci_integration when the superclass
 * returns no view, and onViewCreated fires the notifier. onViewChanged then looks up all 19
 * annotated view fields in the new root, attaches click listeners to the three clickable views it
 * finds, and finally calls initViews. builder() creates instances that carry the builder's
 * arguments.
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

public final class IntegrationFragment_
    extends IntegrationFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the current notifier, so the swap must come before registerListener
        // and the restore after it. Otherwise this fragment would be registered on another
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so every lookup then
        // returns null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ci_integration, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass runs, so later lookups cannot reach the old view tree.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the superclass call means the view tree is complete when the fields are
        // bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntegrationFragment_.FragmentBuilder_ builder() {
        return new IntegrationFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id; only the three click targets are
        // null-checked below.
        item_shop_detail = ((LinearLayout) hasViews.findViewById(R.id.item_shop_detail));
        tv_details_page_card_time = ((TextView) hasViews.findViewById(R.id.tv_details_page_card_time));
        tv_item_card_detail = ((TextView) hasViews.findViewById(R.id.tv_item_card_detail));
        tv_ci_item_address = ((TextView) hasViews.findViewById(R.id.tv_ci_item_address));
        item_coupon_detail = ((LinearLayout) hasViews.findViewById(R.id.item_coupon_detail));
        item_card_new_tag = ((ImageView) hasViews.findViewById(R.id.item_card_new_tag));
        tv_ci_item_phone = ((TextView) hasViews.findViewById(R.id.tv_ci_item_phone));
        iv_item_ci_small_card = ((ImageView) hasViews.findViewById(R.id.iv_item_ci_small_card));
        item_coupon_share = ((LinearLayout) hasViews.findViewById(R.id.item_coupon_share));
        btn_item_card_use = ((Button) hasViews.findViewById(R.id.btn_item_card_use));
        couponInfoTitle = ((TextView) hasViews.findViewById(R.id.couponInfoTitle));
        tv_details_page_card_title = ((TextView) hasViews.findViewById(R.id.tv_details_page_card_title));
        iv_details_page_card_bg = ((ImageView) hasViews.findViewById(R.id.iv_details_page_card_bg));
        bun_share = ((Button) hasViews.findViewById(R.id.bun_share));
        item_coupon_msg = ((LinearLayout) hasViews.findViewById(R.id.item_coupon_msg));
        couponInfoMsg = ((TextView) hasViews.findViewById(R.id.couponInfoMsg));
        tv_ci_item_time = ((TextView) hasViews.findViewById(R.id.tv_ci_item_time));
        tv_ci_item_shop = ((TextView) hasViews.findViewById(R.id.tv_ci_item_shop));
        tv_share_tip = ((TextView) hasViews.findViewById(R.id.tv_share_tip));
        // These are the three ids listed in the superclass's @Click, and each gets its own
        // listener object holding this fragment.
        if (tv_item_card_detail != null) {
            tv_item_card_detail.setOnClickListener(new IntegrationDetailClickListener(this));
        }
        if (btn_item_card_use != null) {
            btn_item_card_use.setOnClickListener(new IntegrationUseClickListener(this));
        }
        if (bun_share != null) {
            bun_share.setOnClickListener(new IntegrationShareClickListener(this));
        }
        // Comes last because initViews and initListeners use the fields bound above without null
        // checks, apart from the new tag.
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder
    {


        @Override
        public IntegrationFragment build() {
            IntegrationFragment_ fragment_ = new IntegrationFragment_();
            // args is the builder's bundle, so values put into the builder reach the fragment as
            // its arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
