/*
 * AndroidAnnotations subclass of CountFragment that inflates fragment_ci_count, binds the base
 * class's view fields by resource id, attaches click listeners and then runs initViews. onCreate
 * registers the fragment on its own OnViewChangedNotifier. onViewCreated fires that notifier,
 * which calls onViewChanged once the content view exists, so initViews runs only after the views
 * are bound. findViewById answers from the stored content view, which exists only between
 * onCreateView and onDestroyView. The nested builder creates instances that carry the builder's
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
import com.dorvobex.zailai.view.progressbar.RoundProgressBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CountFragment_ extends CountFragment implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerNotifier attaches this fragment to its
        // own notifier, then restored so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the layout is inflated without attaching it to the
        // container, since the fragment manager does the attaching.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ci_count, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference stops findViewById from returning views of a destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after super.onViewCreated means onViewChanged works on a fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CountFragmentBuilder builder() {
        return new CountFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Several field names differ from their layout ids, for example phoneText reads
        // tv_ci_item_phone; an id missing from the layout leaves its field null.
        phoneText = ((TextView) hasViews.findViewById(R.id.tv_ci_item_phone));
        newTag = ((ImageView) hasViews.findViewById(R.id.item_card_new_tag));
        roundProgressBar = ((RoundProgressBar) hasViews.findViewById(R.id.roundProgressBar));
        smallCard = ((ImageView) hasViews.findViewById(R.id.iv_item_ci_small_card));
        usageTitle = ((TextView) hasViews.findViewById(R.id.couponInfoTitle));
        shopName = ((TextView) hasViews.findViewById(R.id.tv_ci_item_shop));
        msgLayout = ((LinearLayout) hasViews.findViewById(R.id.item_coupon_msg));
        useButton = ((Button) hasViews.findViewById(R.id.countCardUseBun));
        timeText = ((TextView) hasViews.findViewById(R.id.tv_ci_item_time));
        detailLayout = ((LinearLayout) hasViews.findViewById(R.id.item_coupon_detail));
        progressNumText = ((TextView) hasViews.findViewById(R.id.progressBarNum));
        usageMsg = ((TextView) hasViews.findViewById(R.id.couponInfoMsg));
        shareTip = ((TextView) hasViews.findViewById(R.id.tv_share_tip));
        addressText = ((TextView) hasViews.findViewById(R.id.tv_ci_item_address));
        cardNameTip = ((TextView) hasViews.findViewById(R.id.tv_card_name_tip));
        shareLayout = ((LinearLayout) hasViews.findViewById(R.id.item_coupon_share));
        shareButton = ((Button) hasViews.findViewById(R.id.bun_share));
        cardDetail = ((TextView) hasViews.findViewById(R.id.tv_item_card_detail));
        // Listeners go only on views that were found; these are the three ids listed in the @Click
        // annotation on CountFragment.onClick.
        if (useButton != null) {
            useButton.setOnClickListener(new CountUseClickListener(this));
        }
        if (cardDetail != null) {
            cardDetail.setOnClickListener(new CountDetailClickListener(this));
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(new CountShareClickListener(this));
        }
        // initViews runs last, after every field is bound, because it and initListeners write to
        // these views.
        initViews();
    }

    public static class CountFragmentBuilder extends FragmentBuilder
    {


        /**
         * Each call returns a new instance with the builder's argument bundle already set.
         */
        public CountFragment create() {
            CountFragment_ fragment_ = new CountFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

		@Override
		public Object build() {
			return create();
		}
    }

}
