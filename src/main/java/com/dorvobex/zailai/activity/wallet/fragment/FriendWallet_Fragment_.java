/*
 * Subclass of FriendWallet_Fragment that inflates its layout, binds the two @ViewById fields and
 * then runs initListeners. onCreate registers this fragment with its own view-change notifier;
 * onViewCreated fires that notifier, which calls onViewChanged to look up the views. The static
 * builder creates instances of this subclass carrying the builder's arguments.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendWallet_Fragment_ extends com.dorvobex.zailai.activity.wallet.fragment.FriendWallet_Fragment
	implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only while onCreate runs, so init_ registers
        // with it, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the layout is set, or after onDestroyView() clears contentView_.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the layout named in @EFragment when the base class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_friend_wallet, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups after the view is gone return null instead of reaching
        // into the old layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view exists; this leads to onViewChanged and so to
        // initListeners.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FriendWalletFragmentBuilder builder() {
        return new FriendWalletFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        noDataLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_friend_nodata));
        friendList = ((ExpandableListView) hasViews.findViewById(R.id.exlv_friend_wallet_comtent));
        // Called only after both fields are set, since initListeners uses friendList at once.
        initListeners();
    }

    public static class FriendWalletFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public FriendWallet_Fragment create() {
            FriendWallet_Fragment_ friendWallet_Fragment_ = new FriendWallet_Fragment_();
            // The arguments gathered by the builder become the fragment's arguments.
            friendWallet_Fragment_.setArguments(args);
            return friendWallet_Fragment_;
        }

    }

}
