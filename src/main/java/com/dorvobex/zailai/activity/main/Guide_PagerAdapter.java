/*
 * Pager adapter over a fixed list of ready-made views. Each page's key object is the View itself:
 * it is added to the container when instantiated and removed by position when destroyed.
 */
package com.dorvobex.zailai.activity.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Guide_PagerAdapter
 */
public class Guide_PagerAdapter extends PagerAdapter {

	private Context context;
	private List<View> pages = new ArrayList<View>();

	public Guide_PagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list by reference rather than copying it, and notifies so the pager recounts
	 * its pages.
	 */
	public void setPages(List<View> pages) {
		this.pages = pages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * Older callback form that casts the container to ViewPager; both overloads remove the page at
	 * the given position.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Returns the view as the page key so isViewFromObject can compare by identity. destroyItem
	 * must remove a page before it can be added again, since a View can have only one parent.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

}
