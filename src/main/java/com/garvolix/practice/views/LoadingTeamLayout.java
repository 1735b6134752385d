/*
 * A loading overlay for the team screen whose empty panel is inflated once and reused.
 * showEmptyView(int) writes one of two prompts into that panel's text view by user type, then
 * defers to the inherited showEmptyView().
 */
package com.garvolix.practice.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.views.loading.LoadingLayout;

/**
 * 团队页的加载层：空数据面板按用户类型提示（老师创建团队，学生加入团队）
 */
public class LoadingTeamLayout extends LoadingLayout {
	private View view;

	/**
	 * Builds the overlay with the target's context and hands the target to attachTo; a null target
	 * throws instead.
	 */
	public static LoadingTeamLayout wrap(View targetView) {
		if (targetView == null) {
			throw new IllegalArgumentException();
		}
		LoadingTeamLayout loadingLayout = new LoadingTeamLayout(targetView.getContext());
		loadingLayout.attachTo(targetView);
		return loadingLayout;
	}

	public LoadingTeamLayout(Context context) {
		super(context);
	}

	@Override
	protected View createOverlayView() {
		// Inflated only once, so the text set by showEmptyView(int) lands on the same view the
		// overlay later shows.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.layout_team_loading, this, false);
		}
		return view;
	}

	/**
	 * @param userType 用户类型，2、3为老师
	 */
	public void showEmptyView(int userType) {
		TextView emptyTV = (TextView) createOverlayView().findViewById(R.id.tv_empty);
		// Types 2 and 3 get the prompt to create a team; any other value gets the prompt to join
		// one.
		emptyTV.setText(userType == 2 || userType == 3 ? "您还没有实习团队，快去创建一个吧" : "您还没有加入实习团队");
		showEmptyView();
	}
}
