/*
 * Subclass of PrintingNewFragment that binds its two widgets and wires its lifecycle. onCreate
 * registers this object with its own OnViewChangedNotifier. onCreateView inflates
 * fragment_ci_printing_new when the superclass supplies no root. onViewCreated fires the notifier,
 * so onViewChanged binds cardBg and listView, hooks any bun_share view in the layout to onClick,
 * and then calls initViews. builder() creates instances that carry the builder's arguments.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrintingNewFragment_
    extends PrintingNewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout; null before onCreateView and after onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Our notifier is current only during onCreate, so registerListener adds this object to
        // it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null once onDestroyView has cleared the root, so lookups after the view is gone
        // find nothing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ci_printing_new, container, false);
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PrintingNewFragmentBuilder builder() {
        return new PrintingNewFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cardBg = ((ImageView) hasViews.findViewById(R.id.iv_details_page_card_bg));
        listView = ((ExpandableListView) hasViews.findViewById(R.id.exlv_printing_card_content));
        // Searches only the fragment's own layout. When bun_share is not there, nothing is
        // attached here, and the footer's share button gets its listener in initListeners instead.
        View view_bun_share = hasViews.findViewById(R.id.bun_share);
        if (view_bun_share!= null) {
            view_bun_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingNewFragment_.this.onClick(view);
                }

            }

            );
        }
        // Called after cardBg and listView are bound, since initViews and initListeners use both.
        initViews();
    }

    public static class PrintingNewFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public PrintingNewFragment create() {
            // Creates the subclass so that onViewChanged binds the widgets before initViews runs.
            PrintingNewFragment_ fragment = new PrintingNewFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
