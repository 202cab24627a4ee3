/*
 * Binds MessageMe_Activity's views and back-button click, and offers an intent builder for
 * starting the screen from a context or fragment. onCreate makes this instance's
 * OnViewChangedNotifier current around super.onCreate so the activity registers itself as a
 * listener, then sets the content view. Each setContentView variant fires that notifier, which
 * calls onViewChanged. onViewChanged looks up the fields by id and attaches the click listener
 * before calling initUI, so initUI sees the views assigned.
 */
package com.dorvobex.zailai.activity.message;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageMe_Activity_
    extends MessageMe_Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this instance's notifier is current, which is why the
        // previous one is swapped back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs after the notifier is restored, but the override notifies
        // onViewChangedNotifier_ directly, so onViewChanged still runs.
        setContentView(R.layout.activity_message_list);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static MessageMe_Activity_.IntentBuilder intent(Context context) {
        return new MessageMe_Activity_.IntentBuilder(context);
    }

    public static MessageMe_Activity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MessageMe_Activity_.IntentBuilder(supportFragment);
    }

    public static MessageMe_Activity_.IntentBuilder intent(Fragment fragment) {
        return new MessageMe_Activity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the layout; only the click binding below
        // checks for that.
        backButton = ((Button) hasViews.findViewById(R.id.btn_public_back));
        listView = ((ListView) hasViews.findViewById(R.id.lv_message_list));
        emptyView = ((RelativeLayout) hasViews.findViewById(R.id.rl_message_default_view));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        {
            View view = hasViews.findViewById(R.id.btn_public_back);
            if (view!= null) {
                view.setOnClickListener(new MessageMeClickListener(this));
            }
        }
        // initUI runs once per setContentView call, after the fields above are set.
        initUI();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<MessageMe_Activity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, MessageMe_Activity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MessageMe_Activity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MessageMe_Activity_.class);
            this.fragment = fragment;
        }

        /**
         * The intent starts from the support fragment if one was given, else from the platform
         * fragment, else from the context, so the result returns to whichever started it.
         */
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
