/*
 * Supplies the gift-coupon fragment's layout and view binding. onCreate registers this instance
 * with its own OnViewChangedNotifier, and onCreateView inflates fragment_ci_gift_coupon when the
 * superclass gives no view. onViewCreated then fires the notifier, so onViewChanged binds the list
 * view and calls initViews. builder() creates instances that carry the builder's arguments.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GiftCouponFragment_
    extends GiftCouponFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current. The swap must therefore come before
        // registerListener and the restore after it, which keeps this registration off any other
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so lookups then return
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ci_gift_coupon, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass call so the view tree exists when the fields are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GiftCouponFragment_.FragmentBuilder_ builder() {
        return new GiftCouponFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initViews needs this field bound first, because initListeners adds the header, footer
        // and adapter to it.
        lv_details_gift_coupon = ((ListView) hasViews.findViewById(R.id.lv_details_gift_coupon));
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder
    {


        @Override
        public GiftCouponFragment build() {
            GiftCouponFragment_ fragment_ = new GiftCouponFragment_();
            // args is the builder's bundle, so values put into the builder reach the fragment as
            // its arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
