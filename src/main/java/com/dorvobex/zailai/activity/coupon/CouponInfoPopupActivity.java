/*
 * Small popup activity that shows a title and a message passed in as intent extras. start puts
 * both strings under TITLE_KEY and MSG_KEY and launches the view-binding subclass for a result
 * with a bottom-slide animation. Once the views are bound, initData copies the extras into
 * titleText and messageText and initUI writes them to the two text views. Tapping the parent
 * layout or pressing back finishes the popup with the same slide animation. The HTTP callbacks
 * required by BaseActivity do nothing here.
 */
package com.dorvobex.zailai.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.android.volley.VolleyError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_coupon_popup)
public class CouponInfoPopupActivity extends BaseActivity {
	/**
	 * Extra keys that start writes and initData reads; both sides must use the same strings.
	 */
	public static final String TITLE_KEY = "title";
	public static final String MSG_KEY = "msg";

	@ViewById(R.id.ac_coupon_parent)
	RelativeLayout parentLayout;
	@ViewById(R.id.couponInfoTitle)
	TextView titleView;
	@ViewById(R.id.couponInfoMsg)
	TextView messageView;

	/**
	 * Filled by initData before initUI reads them; a missing extra leaves the field null.
	 */
	public String titleText, messageText;

	public static void start(Activity activity, String title, String msg) {
		Intent intent = new Intent();
		// Targets the subclass, because that class is the one that binds the view fields and calls
		// initData.
		intent.setClass(activity, CouponInfoPopupActivity_.class);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(MSG_KEY, msg);
		// Request code 1010 lets the caller tell this popup's result apart in onActivityResult.
		ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, intent, 1010, R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	@Override
	@AfterViews
	protected void initData() {
		titleText = getIntent().getStringExtra(TITLE_KEY);
		messageText = getIntent().getStringExtra(MSG_KEY);
		initUI();
	}

	@Override
	protected void initUI() {
		// Relies on initData having set both fields first; calling initUI alone shows whatever
		// values they hold.
		titleView.setText(titleText);
		messageView.setText(messageText);
	}

	@Override
	@Click(R.id.ac_coupon_parent)
	public void onClick(View v) {
		// Only the full-screen parent layout closes the popup; any other id is ignored.
		switch (v.getId()) {
			case R.id.ac_coupon_parent:
				close();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on the first ACTION_DOWN of back only; key repeats and other keys fall through to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			// Returning true consumes the event, so default back handling does not also run for
			// it.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void close() {
		this.finish();
		// Applied right after finish so the exit uses the same bottom-slide animations as the
		// launch in start.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	@Override
	public <T> void onHttpSuccess(long callId, JSONObject response, T result) {
	}

	@Override
	public void onHttpError(long callId, VolleyError volleyError) {

	}

	@Override
	public String setTag() {
		return this.getClass().getSimpleName();
	}
}
