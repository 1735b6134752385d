package com.garvolix.practice.ui.main.practice.post.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolix.practice.ui.base.BaseFragment;

import java.util.List;

/**
 * Description： 岗位审批 未申请/待审批/已审批 标签页适配器，标题与Fragment按下标对应
 */
public class PostApproveTabAdapter extends FragmentPagerAdapter {
	private String[] titles;
	private List<BaseFragment> fragments;

	public PostApproveTabAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
