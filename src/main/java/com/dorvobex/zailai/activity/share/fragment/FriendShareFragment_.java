/*
 * Adds view lifecycle wiring to FriendShareFragment. It keeps the inflated content view and looks
 * up views in it. After onViewCreated it notifies itself, so onViewChanged binds listView and runs
 * initListeners. Instances come from builder(), which copies the collected arguments onto a new
 * FriendShareFragment_. Each instance has its own notifier, which is the current one only while
 * onCreate runs.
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

public final class FriendShareFragment_
    extends FriendShareFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the old one. The
        // registration below must happen while it is current, so this object is attached to its
        // own notifier. The old notifier is restored after super.onCreate.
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
        // Uses the superclass view if it made one. Otherwise it inflates fragment_share_listview
        // without attaching it to container, because the fragment manager adds the view itself.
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

    public static FriendShareFragment_.FriendShareFragmentBuilder_ builder() {
        return new FriendShareFragment_.FriendShareFragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds listView before initListeners, because initListeners calls setAdapter on it.
        listView = ((ListView) hasViews.findViewById(R.id.lv_share_comtent));
        initListeners();
    }

    public static class FriendShareFragmentBuilder_
        extends FragmentBuilder<FriendShareFragmentBuilder_, FriendShareFragment>
    {


        @Override
        public FriendShareFragment build() {
            FriendShareFragment_ fragment_ = new FriendShareFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
