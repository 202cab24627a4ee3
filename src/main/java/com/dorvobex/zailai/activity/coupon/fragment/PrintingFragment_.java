/*
 * Subclass of PrintingFragment that binds the widgets and wires the lifecycle that the annotations
 * on PrintingFragment ask for. onCreate registers this object with its own OnViewChangedNotifier.
 * onCreateView keeps the root view, and onViewCreated fires the notifier, so onViewChanged looks
 * up every widget by id, attaches click handlers that forward to onClick, and finally calls
 * initViews. findViewById answers from the kept root and returns null once onDestroyView clears
 * it. Instances are made through builder(), which hands the builder's arguments to the new
 * fragment.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.view.progressbar.ProgressImage;
import com.dorvobex.zailai.view.progressbar.RoundProgressBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrintingFragment_
    extends PrintingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout; null before onCreateView and after onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap is limited to onCreate. registerListener adds this object to whichever
        // notifier is current, so ours is installed first and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root supplied by the superclass takes precedence. Only when it is null is
        // fragment_ci_printing inflated, without attaching it to the container, since the fragment
        // framework adds the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ci_printing, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById returns null instead of views from a destroyed layout.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the lookups in onViewChanged find the inflated widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PrintingFragmentBuilder builder() {
        return new PrintingFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids differ from field names, e.g. timeText binds tv_ci_item_time. An id missing from the
        // layout leaves its field null.
        shopName = ((TextView) hasViews.findViewById(R.id.tv_ci_item_shop));
        timeText = ((TextView) hasViews.findViewById(R.id.tv_ci_item_time));
        shopDetailLayout = ((LinearLayout) hasViews.findViewById(R.id.item_shop_detail));
        newTag = ((ImageView) hasViews.findViewById(R.id.item_card_new_tag));
        useButton = ((Button) hasViews.findViewById(R.id.Bun_printing_card_use));
        shareTip = ((TextView) hasViews.findViewById(R.id.tv_share_tip));
        progressNum = ((TextView) hasViews.findViewById(R.id.progressBarNum));
        addressText = ((TextView) hasViews.findViewById(R.id.tv_ci_item_address));
        progressBar = ((RoundProgressBar) hasViews.findViewById(R.id.roundProgressBar));
        detailText = ((TextView) hasViews.findViewById(R.id.tv_item_card_detail));
        smallCardImage = ((ImageView) hasViews.findViewById(R.id.iv_item_ci_small_card));
        shareButton = ((Button) hasViews.findViewById(R.id.bun_share));
        phoneText = ((TextView) hasViews.findViewById(R.id.tv_ci_item_phone));
        iconLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_printing_show_icon));
        cardNameTip = ((TextView) hasViews.findViewById(R.id.tv_card_name_tip));
        countText = ((TextView) hasViews.findViewById(R.id.tv_me_count));
        shareLayout = ((LinearLayout) hasViews.findViewById(R.id.item_coupon_share));
        progressImage = ((ProgressImage) hasViews.findViewById(R.id.progressimage));
        // Each handler is attached only when its widget exists. All three route to
        // PrintingFragment.onClick, which switches on the view id.
        if (useButton!= null) {
            useButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingFragment_.this.onClick(view);
                }

            }

            );
        }
        if (detailText!= null) {
            detailText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingFragment_.this.onClick(view);
                }

            }

            );
        }
        if (shareButton!= null) {
            shareButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingFragment_.this.onClick(view);
                }

            }

            );
        }
        // initViews runs last, after every field is bound, because initListeners dereferences
        // these widgets.
        initViews();
    }

    public static class PrintingFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * Returns the subclass so the binding above runs; a plain PrintingFragment never has its
         * widget fields assigned.
         */
        public PrintingFragment create() {
            PrintingFragment_ fragment = new PrintingFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
