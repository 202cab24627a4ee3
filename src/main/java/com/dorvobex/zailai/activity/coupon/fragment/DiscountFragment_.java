/*
 * AndroidAnnotations subclass of DiscountFragment that inflates fragment_ci_discount, binds
 * listView and then runs initViews. onCreate registers the fragment on its own
 * OnViewChangedNotifier, and onViewCreated fires it, so onViewChanged runs only once the content
 * view exists. findViewById answers from the stored content view, which exists only between
 * onCreateView and onDestroyView. The nested builder creates instances that carry the builder's
 * arguments.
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

public final class DiscountFragment_ extends DiscountFragment implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerNotifier attaches this fragment to its
        // own notifier, then restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no content view yet, or after it is destroyed, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the layout without attaching it, since the fragment manager
            // attaches the returned view.
            contentView_ = inflater.inflate(R.layout.fragment_ci_discount, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference stops lookups into a destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DiscountFragmentBuilder builder() {
        return new DiscountFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the list view is bound here; initViews then builds the header, footer and adapter
        // around it, so it must run after this assignment.
        listView = ((ListView) hasViews.findViewById(R.id.lv_details_discount));
        initViews();
    }

    public static class DiscountFragmentBuilder extends FragmentBuilder
    {

        public DiscountFragment create() {
            // Each call returns a new instance with the builder's argument bundle already set.
            DiscountFragment_ fragment_ = new DiscountFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

		@Override
		public Object build() {
			return create();
		}
    }

}
