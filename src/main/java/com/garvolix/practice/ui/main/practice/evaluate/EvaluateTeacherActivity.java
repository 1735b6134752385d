/*
 * Lists items to be evaluated on top of RefreshListViewActivity: onCreate sets the layout and
 * title, builds the LoadingLayout, then passes it to onInitView of the base class, with
 * initRefreshView, getAdapter and requestData overridden as its hooks. requestData fills the
 * adapter locally with ten empty-string rows on each call, and tapping any row opens
 * EvaluateWriteActivity.
 */
package com.garvolix.practice.ui.main.practice.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.evaluate.adapter.EvaluateTeacherAdapter;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

/**
 * 评价管理列表类
 */
public class EvaluateTeacherActivity extends RefreshListViewActivity<String> {

	//loadingLayout
	private LoadingLayout loadingLayout;
	
	//adapter
	private EvaluateTeacherAdapter evaluateAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initLoadingLayout must come before onInitView, because the field it assigns is what gets
		// passed in.
		setContentView(R.layout.activity_practice_evaluate_teacher);
		// 1.初始化title为公共的
		initTitle();
		// 2.初始化loadingLayout容器
		initLoadingLayout();
		// common初始化
		onInitView(loadingLayout);		
	}
		
	/**
	 * 1.初始化title -- 只需要初始化一次
	 */
	private void initTitle() {		
		Builder builder = new Builder();
		builder.setTitleRes(R.string.shixi_evaluate_title)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						finish();
					}
		});
		replaceFragment(R.id.fl_evaluate_teacher_title, DefaultTitleBarFragment.newInstance(builder));
	}
	
	/**
	 * 2.初始化loadingLayout容器 -- 用法一
	 */
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.evaluate_teacher_content_ll));
			//设置重新加载点击事件
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					// Retry starts over from page 1 and asks for a pull-down refresh, the same as
					// the empty-view listener below.
					setPage(1);
					requestData(true);
				}
			});
			//设置空布局点击事件
			loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					setPage(1);
					requestData(true);
				}
			});
			//显示加载中
			loadingLayout.showLoading();
		}
	}
	
	/**
	 * 3.设置RefreshListView相关属性
	 */
	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// A color resource is used as the divider drawable, given a height of Tools.dip2px(this,
		// 1), and the vertical scrollbar is turned off.
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_gray_line_color));
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 1));
		getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
		
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				
				// No extras are put on the intent, so the write screen is told nothing about which
				// row was tapped.
				startActivity(new Intent(EvaluateTeacherActivity.this, EvaluateWriteActivity.class));
				
			}
		});
		
	}
	
	/**
	 * 4.获取Adapter
	 */
	@Override
	public DefaultAdapter<String> getAdapter() {
		
		// Created once and reused, so every call returns the same adapter instance.
		if (evaluateAdapter == null) {
			evaluateAdapter = new EvaluateTeacherAdapter(this);
		}
		return evaluateAdapter;
	}

	/**
	 * 5.设置要刷新的数据
	 */
	@Override
	public void requestData(boolean isDownRefresh) {
		
		// evaluateAdapter is only assigned in getAdapter, so getAdapter must have run before this.
		// Each call appends ten more empty strings; nothing is cleared here even when
		// isDownRefresh is true, so a retry adds rows to those already present.
		for (int i = 0; i < 10; i++) {
			evaluateAdapter.addModel("");
		}
		
		evaluateAdapter.notifyDataSetChanged();
	
		resetLoadingView();
		
	}
	
	
}
