/*
 * Base class for a layer shown above another view. attachTo puts this FrameLayout where the target
 * view was, with the same index and layout params, then adds the target and then the overlay from
 * createOverlayView. Because the overlay is added last, it is drawn on top. showOverlay and
 * hideOverlay change only visibility and do nothing if attachTo was never called.
 */
package com.garvolix.practice.views.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 覆盖层：attachTo把目标视图换成本布局（目标视图在下，覆盖层在上），showOverlay/hideOverlay切换覆盖层
 */
public abstract class OverlayLayout extends FrameLayout {

	protected View mOverlay;
	protected View mTargetView;
	/**
	 * When true, the target is made INVISIBLE while the overlay shows, so it keeps its space but
	 * is not drawn underneath.
	 */
	private boolean isHideTargetViewWhenOverlayShown = false;

	public OverlayLayout(Context context) {
		super(context);
	}

	public OverlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OverlayLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 覆盖层视图，在attachTo时取一次
	 */
	protected abstract View createOverlayView();

	/**
	 * 把本布局放到目标视图在父布局中的位置，目标视图放进本布局
	 */
	public void attachTo(View targetView) {
		mTargetView = targetView;
		ViewGroup parent = (ViewGroup) targetView.getParent();
		if (parent != null) {
			// Index and layout params are read before removal, so this layout fills exactly the
			// target's old slot and size.
			int index = parent.indexOfChild(targetView);
			ViewGroup.LayoutParams params = targetView.getLayoutParams();
			parent.removeView(targetView);
			parent.addView(this, index, params);
		}
		// The target is added first, so it lies under the overlay. A target with no parent is
		// simply wrapped, and the caller then has to add this layout somewhere.
		addView(targetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mOverlay = createOverlayView();
		// 覆盖层接住点击，下面的目标视图点不到
		mOverlay.setClickable(true);
		// Children of a FrameLayout added later are drawn later, which puts the overlay over the
		// whole target.
		addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The overlay begins GONE, so the target shows normally until showOverlay is called.
		mOverlay.setVisibility(GONE);
	}

	public void showOverlay() {
		if (mOverlay != null) {
			mOverlay.setVisibility(VISIBLE);
		}
		// The target is hidden only when the flag is set, but hideOverlay always makes it visible
		// again.
		if (mTargetView != null && isHideTargetViewWhenOverlayShown) {
			mTargetView.setVisibility(INVISIBLE);
		}
	}

	public void hideOverlay() {
		if (mOverlay != null) {
			mOverlay.setVisibility(GONE);
		}
		if (mTargetView != null) {
			// Making the target visible unconditionally also undoes any hiding done elsewhere.
			mTargetView.setVisibility(VISIBLE);
		}
	}

	public boolean isOverlayShown() {
		return mOverlay != null && mOverlay.getVisibility() == VISIBLE;
	}

	public void setIsHideTargetViewWhenOverlayShown(boolean isHideTargetViewWhenOverlayShown) {
		this.isHideTargetViewWhenOverlayShown = isHideTargetViewWhenOverlayShown;
	}
}
