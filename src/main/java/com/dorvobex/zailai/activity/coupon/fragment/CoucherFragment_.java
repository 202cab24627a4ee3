/*
 * Binds CoucherFragment's couponList once the view exists and starts its data setup. onCreate
 * registers this fragment with its own view-change notifier, then restores the previous one.
 * onCreateView inflates fragment_ci_coucher if the parent returns no view, and onViewCreated fires
 * the notifier, whose onViewChanged looks up the list and calls initData. The builder creates
 * instances carrying the builder's arguments.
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

public final class CoucherFragment_
        extends CoucherFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration lands in this
        // fragment's notifier and the previously active one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so lookups return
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
            rootView = inflater.inflate(R.layout.fragment_ci_coucher, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the view tree is complete when onViewChanged
        // looks up the list.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static CoucherFragmentBuilder newBuilder() {
        return new CoucherFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list is found by lv_details_coucher; initData must come after this binding because
        // initViews adds header, footer and adapter to it.
        couponList = ((ListView) hasViews.findViewById(R.id.lv_details_coucher));
        initData();
    }

    public static class CoucherFragmentBuilder
            extends FragmentBuilder {

        @Override
        public Object build() {
            return createFragment();
        }

        public CoucherFragment createFragment() {
            CoucherFragment_ fragment_ = new CoucherFragment_();
            // The arguments gathered by the builder become the fragment's arguments before it is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
