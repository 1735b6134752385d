/*
 * Wraps a target view in an overlay that switches between three panels of one inflated layout: a
 * loading spinner, a tap-to-reload panel and an empty-post panel with an add-post button. Each
 * panel method makes one of the three visible and hides the other two. The parent's showOverlay
 * and hideOverlay decide whether the overlay is on screen at all. Callers wrap the target with
 * wrap, register the reload and add-post listeners, and then drive the panels as their data loads.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.garvolix.practice.R;
import com.garvolix.practice.views.loading.OverlayLayout;

public class LoadingMyPostLayout extends OverlayLayout {
	protected int mProgressBarStyle;
	/**
	 * Inflated during field initialization, so the panel layout exists before any panel method or
	 * createOverlayView needs it; this is passed as the parent only for layout params, and the
	 * view is not attached here.
	 */
	private View view = createView();
	public static LoadingMyPostLayout wrap(View targetView) {
		return wrap(targetView, android.R.attr.progressBarStyleSmall);
	}

	/**
	 * Builds an anonymous subclass whose createProgressBar uses the given style instead of the
	 * styled-attribute value, then attaches it to the target; a null target throws
	 * IllegalArgumentException.
	 */
	public static LoadingMyPostLayout wrap(View targetView, final int progressBarStyle) {
		if (targetView == null) {
			throw new IllegalArgumentException();
		}
		final LoadingMyPostLayout loadingLayout = new LoadingMyPostLayout(targetView.getContext()) {
			@Override
			protected View createProgressBar() {
				return new ProgressBar(getContext(), null, progressBarStyle);
			}
		};
		loadingLayout.attachTo(targetView);
		return loadingLayout;
	}

	public LoadingMyPostLayout(Context context) {
		super(context);
	}

	public LoadingMyPostLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingMyPostLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingMyPostLayout, defStyle, 0);
		// Reads the first attribute of the LoadingMyPostLayout styleable, falling back to the
		// small platform progress bar style when it is not set.
		mProgressBarStyle = typedArray.getInt(0, android.R.attr.progressBarStyleSmall);
		typedArray.recycle();
	}

	/**
	 * Shows the overlay and switches it back to the spinner panel, so a reload or empty panel left
	 * from an earlier state does not stay visible.
	 */
	public void showLoading() {
		showOverlay();
		hideClickView();
	}

	public void hideLoading() {
		hideOverlay();
	}

	public void setIsHideTargetViewWhenLoading(boolean isHideTargetViewWhenLoading) {
		setIsHideTargetViewWhenOverlayShown(isHideTargetViewWhenLoading);
	}

	public boolean isLoadingMaskShown() {
		return isOverlayShown();
	}

	public View getLoadingMask() {
		return mOverlay;
	}

	@Override
	protected View createOverlayView() {
		return view;
	}

	private View createView() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_mypost, this, false);
		return view;
	}

	public void showClickView(){
		view.findViewById(R.id.ll_loading).setVisibility(GONE);
		view.findViewById(R.id.ll_click_loading).setVisibility(VISIBLE);
		view.findViewById(R.id.sv_empty).setVisibility(GONE);
	}

	public void hideClickView(){
		view.findViewById(R.id.ll_loading).setVisibility(VISIBLE);
		view.findViewById(R.id.ll_click_loading).setVisibility(GONE);
		view.findViewById(R.id.sv_empty).setVisibility(GONE);
	}

	public void showEmptyView(boolean isOther){
		showOverlay();
		showPostEmptyView();
	}

	public void showPostEmptyView(){
		view.findViewById(R.id.ll_loading).setVisibility(GONE);
		view.findViewById(R.id.ll_click_loading).setVisibility(GONE);
		view.findViewById(R.id.sv_empty).setVisibility(VISIBLE);
	}

	public void setReloadOnClickViewListener(View.OnClickListener onClickListener){
		view.findViewById(R.id.bt_reload).setOnClickListener(onClickListener);
	}

	public void setAddPostOnClickViewListener(View.OnClickListener onClickListener){
		view.findViewById(R.id.bt_add_post).setOnClickListener(onClickListener);
	}

	protected View createProgressBar() {
		return new ProgressBar(getContext(), null, mProgressBarStyle);
	}
}
