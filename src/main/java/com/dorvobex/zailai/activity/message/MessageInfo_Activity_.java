/*
 * Subclass of MessageInfo_Activity that start launches. It binds views once content is set and
 * offers intent builders. In onCreate it makes its own notifier current, registers itself and runs
 * the parent onCreate, then restores the previous notifier and sets the layout. Every
 * setContentView override notifies the registered listener. That triggers onViewChanged, which
 * looks up the views, attaches the back-button listener and calls initData.
 */
package com.dorvobex.zailai.activity.message;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageInfo_Activity_ extends MessageInfo_Activity
		implements HasViews, OnViewChangedListener
		{
	public static class MessageInfoIntentBuilder
			extends ActivityIntentBuilder<MessageInfoIntentBuilder>
			{
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public MessageInfoIntentBuilder(Context context) {
			super(context, MessageInfo_Activity_.class);
		}

		public MessageInfoIntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), MessageInfo_Activity_.class);
			this.fragment = fragment;
		}

		public MessageInfoIntentBuilder(android.support.v4.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), MessageInfo_Activity_.class);
			this.supportFragment = supportFragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// A support fragment takes priority, then a framework fragment, then the context path.
			// The result therefore returns to whichever launched the screen; for example, a
			// builder made from a support fragment calls that fragment's startActivityForResult.
			if (supportFragment != null)
				supportFragment.startActivityForResult(intent, requestCode);
			else if (fragment != null)
				fragment.startActivityForResult(intent, requestCode);
			else super.startForResult(requestCode);
		}
	}

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public static MessageInfo_Activity_.MessageInfoIntentBuilder builder(Context context) {
		return new MessageInfo_Activity_.MessageInfoIntentBuilder(
				context);
	}

	public static MessageInfo_Activity_.MessageInfoIntentBuilder builder(Fragment fragment) {
		return new MessageInfo_Activity_.MessageInfoIntentBuilder(
				fragment);
	}

	public static MessageInfo_Activity_.MessageInfoIntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
		return new MessageInfo_Activity_.MessageInfoIntentBuilder(
				supportFragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The registration must happen while this instance's notifier is current. The previous
		// notifier is restored after the parent onCreate, so other notifiers are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_message_info);
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
    public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each call re-runs onViewChanged, so initData runs again every time content is replaced.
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
		// findViewById returns null when an ID is missing from the layout. Only backButton is
		// checked before use.
		messageImage = (ImageView) hasViews.findViewById(R.id.messageImage);
		backButton = (Button) hasViews.findViewById(R.id.btn_public_back);
		titleView = (TextView) hasViews.findViewById(R.id.tv_public_title);
		infoMsgView = (TextView) hasViews.findViewById(R.id.messageInfoMsg);
		infoTitleView = (TextView) hasViews.findViewById(R.id.messageInfoTitle);
		if (backButton != null)
			backButton.setOnClickListener(new MessageInfoClickListener(this));
		// initData runs only after the fields are assigned, because it writes to titleView.
		initData();
	}
}
