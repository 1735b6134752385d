/*
 * A ViewPager fed by a small custom adapter interface. setAdapter wraps it in a PagerAdapter whose
 * pages are the views it returns, added to the pager when instantiated and removed when destroyed.
 * setOnPageChageListener wraps the listener so it receives the index of each newly selected page.
 */
package com.garvolix.practice.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向翻页的广告栏，页面由ScrollPagerAdapter给出
 */
public class ScrollPagerView extends ViewPager {

	/**
	 * Only getCount and getView are called by this class.
	 */
	public interface ScrollPagerAdapter {
		int getCount();

		Object getItem();

		int getItemId();

		View getView(int position);
	}

	public interface OnPageChageListener {
		void pageChage(int currentPage);
	}

	public ScrollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(final ScrollPagerAdapter adapter) {
		// Each page's key object is its own view, which is why isViewFromObject compares by
		// identity and destroyItem can cast it back to a View.
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// getView is called each time a page is instantiated, so a page scrolled away and
				// back is requested again.
				View view = adapter.getView(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void setOnPageChageListener(final OnPageChageListener listener) {
		// Only page selection is forwarded; scroll and scroll-state events are ignored.
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				listener.pageChage(position);
			}
		});
	}
}
