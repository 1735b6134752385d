/*
 * Supplies one pager page per NewsType, with one NewsFragment per type built up front in the
 * constructor. getItem attaches that page's type and a 1-based position to its fragment as
 * arguments, and getPageTitle returns the type's name for the tab indicator. The page count is
 * fixed from the list size at construction.
 */
package com.garvolix.practice.ui.main.news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolix.practice.db.news.NewsType;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 返回Fragment适配器
 * 
 */
public class NewsTabPageIndicatorAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragments;
	private int mCount;
	private List<NewsType> newsTypes;

	public NewsTabPageIndicatorAdapter(FragmentManager fm,
			List<NewsType> newsTypes) {
		super(fm);
		this.newsTypes = newsTypes;
		// getCount returns this stored size, so items added to or removed from the list later do
		// not change the number of pages.
		this.mCount = this.newsTypes.size();
		fragments = new ArrayList<BaseFragment>();
		if (newsTypes != null && newsTypes.size() > 0) {

			for (int i = 0; i < this.newsTypes.size(); i++) {
				fragments.add(NewsFragment.getInstance());
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment baseFragment = fragments.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("newType", newsTypes.get(position));
		// The position is stored 1-based, so page 0 receives 1.
		bundle.putInt("position", position + 1);
		baseFragment.setArguments(bundle);
		return baseFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the list; with 4 types, position 5 maps to index 1.
		position = position % newsTypes.size();
		return newsTypes.get(position).getNewsTypeName();
	}

	@Override
	public int getCount() {
		return mCount;
	}

}
