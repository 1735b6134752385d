/*
 * Gives a title bar three replaceable areas, left, title and right, looked up from its own layout
 * in onInitView. Each add method empties the chosen area before adding the new view, so an area
 * holds one child at a time.
 */
package com.garvolix.practice.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;

/**
 * 标题栏基类：左侧、中间标题、右侧三个区域
 */
public abstract class BaseTitleBarFragment extends BaseFragment {

    private ViewGroup leftLayout;
    private ViewGroup titleLayout;
    private ViewGroup rightLayout;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_title_bar_layout;
    }

    /**
     * The three fields stay null until this runs, so the getters and add methods are usable only
     * after the view is initialised.
     */
    @Override
    public void onInitView(View v) {
        leftLayout = (ViewGroup) v.findViewById(R.id.rl_left);
        titleLayout = (ViewGroup) v.findViewById(R.id.rl_title);
        rightLayout = (ViewGroup) v.findViewById(R.id.rl_right);
    }

    /** 设置标题栏背景 */
    public void setTitleBarBackgroundResource(int resId) {
        // Sets the background of the whole bar's root view, not of one area.
        getLayoutView().setBackgroundResource(resId);
    }

    /** 标题区域 */
    public ViewGroup getTitleLayout() {
        return titleLayout;
    }

    /** 右侧区域 */
    public ViewGroup getRightLayout() {
        return rightLayout;
    }

    /** 替换左侧区域 */
    public void addLeftLayout(View view) {
        replaceView(leftLayout, view);
    }

    /** 替换标题区域 */
    public void addTitleLayout(View view) {
        replaceView(titleLayout, view);
    }

    /** 替换右侧区域 */
    public void addRightLayout(View view) {
        replaceView(rightLayout, view);
    }

    private void replaceView(ViewGroup layout, View view) {
        layout.removeAllViews();
        layout.addView(view);
    }
}
