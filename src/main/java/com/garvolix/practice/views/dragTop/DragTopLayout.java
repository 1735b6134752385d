/*
 * A vertical LinearLayout that slides its first child (the top view) out of sight by scrolling
 * itself between 0 and that child's height. onInterceptTouchEvent decides when a vertical drag
 * becomes a drag of the layout. From then on onTouchEvent turns finger movement into scrollTo and
 * keeps it inside that range. touchMode, set from outside, has to be true for a drag to start, and
 * isReadyForPull reports when pull-to-refresh may take over.
 */
package com.garvolix.practice.views.dragTop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 竖直排列的顶部视图和内容视图：内容在顶部时（touchMode为true）上下拖动收起或展开顶部视图（第一个子视图）
 */
public class DragTopLayout extends LinearLayout {

	/**
	 * Only onInterceptTouchEvent checks this. A drag that has already started goes on through
	 * onTouchEvent even if it changes.
	 */
	private boolean touchMode = true;
	private float lastY;
	/**
	 * Set once a move passes the slop in an allowed direction. Every following event of that
	 * gesture is then intercepted, until onTouchEvent clears it on up or cancel.
	 */
	private boolean dragging;
	private final int touchSlop;

	public DragTopLayout(Context context) {
		this(context, null);
	}

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * @param touchMode 内容是否在顶部，在顶部时才可拖动
	 */
	public void setTouchMode(boolean touchMode) {
		this.touchMode = touchMode;
	}

	/**
	 * 顶部视图完全展开且内容在顶部时，可以下拉刷新
	 */
	boolean isReadyForPull() {
		return touchMode && getScrollY() == 0;
	}

	private int getTopHeight() {
		// With no children this is 0, so the scroll range is empty and no drag is ever allowed.
		return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 内容视图高度撑满本布局，顶部视图收起后内容占满
		if (getChildCount() > 1) {
			// The content child is measured again at the full height given to this layout, not the
			// height left below the top view. After the top view has scrolled away, the content
			// fills the whole layout.
			int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
			getChildAt(1).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is measured from the last accepted position. lastY is updated only when a drag
			// starts, so small moves add up until they pass the slop.
			float dy = ev.getY() - lastY;
			// 往上拖收起顶部视图；内容在顶部时往下拖展开
			if (Math.abs(dy) > touchSlop && touchMode
					&& ((dy < 0 && getScrollY() < getTopHeight()) || (dy > 0 && getScrollY() > 0))) {
				// A drag starts only in a direction that still has room: upward while scrollY is
				// below the top view's height, or downward while scrollY is above 0.
				dragging = true;
				lastY = ev.getY();
			}
			break;
		}
		// Returning true takes the gesture from the children, which then get a cancel, and sends
		// the rest of it to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up makes dy negative and scrollY larger. For example, scrollY 50
			// with the finger 20 pixels higher gives 70, which is then clamped to 0..top height.
			int scrollY = (int) (getScrollY() - (ev.getY() - lastY));
			scrollTo(0, Math.max(0, Math.min(scrollY, getTopHeight())));
			lastY = ev.getY();
			return true;
		default:
			dragging = false;
			return true;
		}
	}
}
