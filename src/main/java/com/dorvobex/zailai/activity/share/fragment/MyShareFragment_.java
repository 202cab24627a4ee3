/*
 * Adds view lifecycle wiring to MyShareFragment. It stores the inflated content view, resolves
 * lookups against it, and after onViewCreated notifies itself so onViewChanged binds listView and
 * runs initListeners. builder() produces a new MyShareFragment_ carrying the collected arguments.
 * Each instance's notifier is the current one only during onCreate.
 */
package com.dorvobex.zailai.activity.share.fragment;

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

public final class MyShareFragment_
    extends MyShareFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration must run while this instance's notifier is current, so it
        // attaches to that notifier. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, or after onDestroyView() clears the view, lookups return null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps any view the superclass returns. Otherwise it inflates fragment_share_listview
        // unattached, because the fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_share_listview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyShareFragment_.MyShareFragmentBuilder_ builder() {
        return new MyShareFragment_.MyShareFragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView must be bound first, since initListeners calls setAdapter on it.
        listView = ((ListView) hasViews.findViewById(R.id.lv_share_comtent));
        initListeners();
    }

    public static class MyShareFragmentBuilder_
        extends FragmentBuilder<MyShareFragmentBuilder_, MyShareFragment>
    {


        @Override
        public MyShareFragment build() {
            MyShareFragment_ fragment_ = new MyShareFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
