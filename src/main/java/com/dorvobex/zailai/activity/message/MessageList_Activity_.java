/*
 * Subclass of MessageList_Activity that start launches. It binds views once content is set and
 * offers intent builders. In onCreate it makes its own notifier current, registers itself and runs
 * the parent onCreate, then restores the previous notifier and sets the layout. Each
 * setContentView override notifies the listener, and onViewChanged then looks up the views,
 * attaches the back-button listener and calls initUI.
 */
package com.dorvobex.zailai.activity.message;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageList_Activity_ extends MessageList_Activity
		implements HasViews, OnViewChangedListener
		{
	public static class MessageListIntentBuilder
			extends ActivityIntentBuilder<MessageListIntentBuilder>
			{
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public MessageListIntentBuilder(Context context) {
			super(context, MessageList_Activity_.class);
		}

		public MessageListIntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), MessageList_Activity_.class);
			this.fragment = fragment;
		}

		public MessageListIntentBuilder(android.support.v4.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), MessageList_Activity_.class);
			this.supportFragment = supportFragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// A support fragment takes priority, then a framework fragment, then the context. The
			// result goes back to the fragment that built the intent, if there is one.
			if (supportFragment != null)
				supportFragment.startActivityForResult(intent, requestCode);
			else if (fragment != null)
				fragment.startActivityForResult(intent, requestCode);
			else super.startForResult(requestCode);
		}
	}

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public static MessageList_Activity_.MessageListIntentBuilder builder(Context context) {
		return new MessageList_Activity_.MessageListIntentBuilder(
				context);
	}

	public static MessageList_Activity_.MessageListIntentBuilder builder(Fragment fragment) {
		return new MessageList_Activity_.MessageListIntentBuilder(
				fragment);
	}

	public static MessageList_Activity_.MessageListIntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
		return new MessageList_Activity_.MessageListIntentBuilder(
				supportFragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration happens while this notifier is current. The previous one is restored once
		// the parent onCreate returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_message_list);
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
    public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every content change re-runs onViewChanged, which calls initUI again and adds another
		// footer and another request.
		notifier.notifyViewChanged(this);
	}

	@Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		notifier.notifyViewChanged(this);
	}

	@Override
    public void setContentView(View view) {
		super.setContentView(view);
		notifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// listView and emptyView must be found here, because initUI uses both without null checks.
		backButton = (Button) hasViews.findViewById(R.id.btn_public_back);
		titleView = (TextView) hasViews.findViewById(R.id.tv_public_title);
		listView = (ListView) hasViews.findViewById(R.id.lv_message_list);
		emptyView = (RelativeLayout) hasViews.findViewById(R.id.rl_message_default_view);
		if (backButton != null)
			backButton.setOnClickListener(new MessageListClickListener(this));
		// initUI is called last, after all fields are assigned. initUI in turn calls initData, so
		// the first page request follows view binding.
		initUI();
	}

}
