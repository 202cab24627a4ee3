/*
 * Concrete subclass of Guide_Activity that its start method launches. It sets the guide layout,
 * binds the pager, the three dots and the go button by id, gives the go button a
 * GuideClickListener and then calls initUI. Binding follows each setContentView call through this
 * instance's notifier. GuideActivityBuilder starts the screen for a result from a context, a
 * platform fragment or a support fragment.
 */
package com.dorvobex.zailai.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Guide_Activity_
    extends Guide_Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers onViewChanged on it, then restores
        // the previous one after super.onCreate. Setting the content afterwards triggers binding
        // and initUI.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_guide);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifying after super.setContentView means findViewById already sees the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GuideActivityBuilder intentBuilder(Context context) {
        return new GuideActivityBuilder(context);
    }

    public static GuideActivityBuilder intentBuilder(Fragment fragment) {
        return new GuideActivityBuilder(fragment);
    }

    public static GuideActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new GuideActivityBuilder(supportFragment);
    }

    /**
     * Only goButton is null-checked; initUI uses pointOneImage and guidePager directly, so the
     * layout must contain those ids.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        goButton = ((Button) hasViews.findViewById(R.id.btn_guide_go));
        pointOneImage = ((ImageView) hasViews.findViewById(R.id.iv_guide_point_1));
        guidePager = ((ViewPager) hasViews.findViewById(R.id.vp_guide_content));
        pointThreeImage = ((ImageView) hasViews.findViewById(R.id.iv_guide_point_3));
        pointTwoImage = ((ImageView) hasViews.findViewById(R.id.iv_guide_point_2));
        if (goButton!= null) {
            goButton.setOnClickListener(new GuideClickListener(this));
        }
        initUI();
    }

    /**
     * Routes startForResult to the support fragment, else the platform fragment, else the
     * builder's context, so onActivityResult reaches the caller the builder was made from.
     */
    public static class GuideActivityBuilder
        extends ActivityIntentBuilder<GuideActivityBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public GuideActivityBuilder(Context context) {
            super(context, Guide_Activity_ .class);
        }

        /**
         * The context comes from getActivity, which is null for a fragment not attached to an
         * activity.
         */
        public GuideActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), Guide_Activity_ .class);
            this.fragment = fragment;
        }

        public GuideActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Guide_Activity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

    }

}
