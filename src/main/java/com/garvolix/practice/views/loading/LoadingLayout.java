/*
 * An OverlayLayout whose overlay is layout_loading, with three panels: loading (ll_loading), retry
 * (ll_click_loading) and empty (ll_empty). The show methods first make the overlay visible, then
 * showPanel makes one panel visible and hides the other two. Use wrap to build one, because it
 * puts the layout around the target view; without attachTo, showOverlay and hideOverlay change
 * nothing.
 */
package com.garvolix.practice.views.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;

/**
 * 加载层：加载中、加载失败（点击重新加载）、空数据三种面板，同一时间只显示一种
 */
public class LoadingLayout extends OverlayLayout {
	/**
	 * This cache makes sure attachTo, showPanel and the listener setters all work on the same
	 * inflated view.
	 */
	private View view;

	/**
	 * A null target gives IllegalArgumentException. Otherwise the new layout takes the target's
	 * place in its parent, starting with the overlay hidden.
	 */
	public static LoadingLayout wrap(View targetView) {
		if (targetView == null) {
			throw new IllegalArgumentException();
		}
		// The target's context is used, so inflation uses the same theme as the view being
		// covered.
		LoadingLayout loadingLayout = new LoadingLayout(targetView.getContext());
		loadingLayout.attachTo(targetView);
		return loadingLayout;
	}

	public LoadingLayout(Context context) {
		super(context);
	}

	@Override
	protected View createOverlayView() {
		// The overlay is inflated on first use. Setters called before attachTo still reach the
		// view that attachTo later adds.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, this, false);
		}
		return view;
	}

	public void showLoading() {
		showOverlay();
		// This does not hide anything; it switches back to the loading panel, in case retry or
		// empty was showing last.
		hideClickView();
	}

	public void hideLoading() {
		hideOverlay();
	}

	/**
	 * 加载失败，显示重新加载面板
	 */
	public void showClickView() {
		showOverlay();
		showPanel(R.id.ll_click_loading);
	}

	/**
	 * 回到加载中面板
	 */
	public void hideClickView() {
		// The overlay's own visibility is not changed here, only which panel shows.
		showPanel(R.id.ll_loading);
	}

	public void showEmptyView() {
		showOverlay();
		showPanel(R.id.ll_empty);
	}

	/**
	 * 空数据面板，显示给定的提示文字
	 */
	public void showEmptyView(int textRes) {
		((TextView) createOverlayView().findViewById(R.id.tv_empty)).setText(textRes);
		// The text is set before the panel appears, so the old message is never shown.
		showEmptyView();
	}

	public void setReloadOnClickViewListener(View.OnClickListener onClickListener) {
		createOverlayView().findViewById(R.id.bt_reload).setOnClickListener(onClickListener);
	}

	public void setEmptyOnClickViewListener(View.OnClickListener onClickListener) {
		createOverlayView().findViewById(R.id.ll_empty).setOnClickListener(onClickListener);
	}

	protected void showPanel(int id) {
		// Only these three ids match a panel. Any other id leaves all three GONE while the overlay
		// itself stays as it was.
		View overlay = createOverlayView();
		overlay.findViewById(R.id.ll_loading).setVisibility(id == R.id.ll_loading ? VISIBLE : GONE);
		overlay.findViewById(R.id.ll_click_loading).setVisibility(id == R.id.ll_click_loading ? VISIBLE : GONE);
		overlay.findViewById(R.id.ll_empty).setVisibility(id == R.id.ll_empty ? VISIBLE : GONE);
	}
}
