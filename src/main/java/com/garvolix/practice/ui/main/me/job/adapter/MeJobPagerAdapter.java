/*
 * Supplies a fixed list of page views to a ViewPager, with page titles taken from three string
 * resources in apply, publish, collect order.
 */
package com.garvolix.practice.ui.main.me.job.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;

import java.util.List;

/**
 * 我的工作：申请、发布、收藏三页
 */
public class MeJobPagerAdapter extends PagerAdapter {

    /**
     * Indexed by page position, so the views list must hold at most three pages, in the same order
     * as these titles.
     */
    private static final int[] TITLES = {R.string.job_apply_text, R.string.job_publish_text, R.string.job_collection_text};

    private Context context;
    private List<View> views;

    public MeJobPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
