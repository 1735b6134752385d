/*
 * Shows one student's evaluation detail screen: onCreate sets the layout, puts in the shared title
 * bar whose back item finishes the activity, builds a LoadingLayout over the scroll content, looks
 * up the score view, the teacher and company comment and time views and their head and name views,
 * then runs initData. The loading state is shown in initLoadingLayout and hidden again in initData
 * within the same onCreate, so no request sits between the two.
 */
package com.garvolix.practice.ui.main.practice.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.views.CircleImageView;
import com.garvolix.practice.views.loading.LoadingLayout;

/**
 * 学生评价详情类
 */
public class EvaluateStudentActivity extends BaseActivity {

	//loadingLayout
	private LoadingLayout loadingLayout;
	//显示评价的控件
	private TextView evaluate_score_tv;
	private CircleImageView evaluate_head1_iv;
	private TextView evaluate_name1_tv;
	private TextView teacher_comment_tv;
	private TextView teacher_time_tv;
	private CircleImageView evaluate_head2_iv;
	private TextView evaluate_name2_tv;
	private TextView company_comment_tv;
	private TextView company_time_tv;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the steps below, which find views by id in it;
		// initLoadingLayout must also run before initData, which calls hideLoading on the field
		// that initLoadingLayout fills.
		setContentView(R.layout.activity_practice_evaluate_student);
		//1.初始化title为公共的
		initTitle();
		//2.初始化loadingLayout容器
		initLoadingLayout();
		//3.初始化控件
		initView();	
		//4.初始化数据
		initData();
		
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
		replaceFragment(R.id.fl_evaluate_student_title, DefaultTitleBarFragment.newInstance(builder));
	}
	
	/**
	 * 2.初始化loadingLayout容器 -- 用法一
	 */
	private void initLoadingLayout() {
		// The null check keeps a second call from building another LoadingLayout over the same
		// view and replacing its listeners.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.evaluate_student_content_sv));
			//设置重新加载点击事件
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both the reload and the empty listeners here only hide the click view;
					// neither of them starts a load of data.
					loadingLayout.hideClickView();
				}
			});
			//设置空布局点击事件
			loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
				}
			});
			//显示加载中
			loadingLayout.showLoading();
		}
	}
	
	/**
	 * 3.初始化控件
	 */
	private void initView() {
		
		// Each cast assumes the view with that id in the layout has the named type, or a
		// ClassCastException is thrown here.
		evaluate_score_tv = (TextView) findViewById(R.id.evaluate_score_tv);
		evaluate_head1_iv = (CircleImageView) findViewById(R.id.evaluate_head1_iv);
		evaluate_name1_tv = (TextView) findViewById(R.id.evaluate_name1_tv);
		teacher_comment_tv = (TextView) findViewById(R.id.teacher_comment_tv);
		teacher_time_tv = (TextView) findViewById(R.id.teacher_time_tv);
		evaluate_head2_iv = (CircleImageView) findViewById(R.id.evaluate_head2_iv);
		evaluate_name2_tv = (TextView) findViewById(R.id.evaluate_name2_tv);
		company_comment_tv = (TextView) findViewById(R.id.company_comment_tv);
		company_time_tv = (TextView) findViewById(R.id.company_time_tv);
		
	}
	
	/**
	 * 4.初始化数据
	 */
	private void initData() {
		
		//隐藏loading
		loadingLayout.hideLoading();
	}
}
