/*
 * Shows a three-page introductory pager with position dots and a button leading to the main
 * screen, and clears the first-user flag as soon as the pages are built. The subclass binds the
 * views before initUI runs. Page changes go to a GuidePageChangeListener, and goToMain starts
 * Main_Activity and closes this screen. No network requests are made, so the HTTP callbacks are
 * empty.
 */
package com.dorvobex.zailai.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.config.UserPreferences;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * @ClassName: Guide_Activity
 */
@EActivity(R.layout.activity_guide)
public class Guide_Activity extends BaseActivity {

	@ViewById
	ImageView pointOneImage, pointTwoImage, pointThreeImage;
	@ViewById
	ViewPager guidePager;
	@ViewById
	Button goButton;

	public static void start(Activity act) {
		Intent in = new Intent();
		in.setClass(act, Guide_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResult(act, in, 1010);
	}

	@Override
	@AfterViews
	protected void initUI() {
		// Cleared as soon as the guide is shown, before the user reaches the go button.
		UserPreferences.setFirstUser(false);
		// 设置默认选中
		pointOneImage.setImageResource(R.drawable.guide_point_click);
		// The pages are inflated without a parent because the adapter adds them to the pager
		// itself.
		Guide_PagerAdapter guidePagerAdapter = new Guide_PagerAdapter(activity);
		// 实例化View
		View viewPagerOne = LayoutInflater.from(activity).inflate(
				R.layout.pager_guide_1, null);
		View viewPagerTwo = LayoutInflater.from(activity).inflate(
				R.layout.pager_guide_2, null);
		View viewPagerThree = LayoutInflater.from(activity).inflate(
				R.layout.pager_guide_3, null);
		List<View> pages = new ArrayList<View>();
		pages.add(viewPagerOne);
		pages.add(viewPagerTwo);
		pages.add(viewPagerThree);
		guidePagerAdapter.setPages(pages);
		guidePager.setAdapter(guidePagerAdapter);
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
		guidePager.setCurrentItem(0);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * finish removes the guide, so going back from the main screen does not return here.
	 */
	@Click
	public void goToMain() {
		Main_Activity.launch(activity);
		this.finish();
	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject response,
			T baseResponse) {
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
	}

	@Override
	public String setTag() {
		return null;
	}

}
