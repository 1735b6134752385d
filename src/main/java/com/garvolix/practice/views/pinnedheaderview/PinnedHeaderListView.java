/*
 * A ListView that draws one extra header view above its rows. The header is inflated from the
 * adapter's layout when the adapter implements PinnedHeaderAdapter. configureHeaderView asks for
 * the header state of the first visible row and fills in and positions the header. It runs after
 * every layout and every draw pass, so the header follows scrolling, and dispatchDraw paints it
 * after the rows so it stays on top.
 */
package com.garvolix.practice.views.pinnedheaderview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部固定标题的列表：适配器实现PinnedHeaderAdapter时，在列表顶部画出当前分组的标题
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		/** 0: 隐藏, 1: 显示, 2: 被推上 */
		int getPinnedHeaderState(int position);

		int getPinnedHeaderLayout();

		void refreshPinnedHeaderView(View pinnedHeaderView, int position, int alpha);
	}

	private PinnedHeaderAdapter pinnedHeaderAdapter;
	private View headerView;
	/**
	 * Decided anew by each configureHeaderView call. dispatchDraw reads it right after that call
	 * to choose whether to draw the header.
	 */
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof PinnedHeaderAdapter) {
			pinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;
			// The header is inflated but never added as a child; it is measured, laid out and
			// drawn by hand in the methods below.
			headerView = LayoutInflater.from(getContext()).inflate(pinnedHeaderAdapter.getPinnedHeaderLayout(), this, false);
			requestLayout();
		} else {
			// pinnedHeaderAdapter and headerView are set or cleared together. So wherever
			// headerView is non-null, configureHeaderView can use the adapter.
			pinnedHeaderAdapter = null;
			headerView = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header gets the list's own measure specs, so it can be as wide as the list.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			// The header is first placed at the top, then configureHeaderView may move it up if it
			// is being pushed.
			configureHeaderView();
		}
	}

	/**
	 * 按第一个可见条目的状态设置标题的内容和位置
	 */
	private void configureHeaderView() {
		// Header views added to the list come before adapter rows, so they are subtracted here to
		// turn the first visible position into an adapter position.
		int position = getFirstVisiblePosition() - getHeaderViewsCount();
		// While a list header view is still the first visible row, the position is negative and
		// the pinned header stays hidden.
		int state = position < 0 ? 0 : pinnedHeaderAdapter.getPinnedHeaderState(position);
		if (state == 0) {
			headerVisible = false;
			return;
		}
		int y = 0;
		int alpha = 255;
		if (state == 2 && getChildCount() > 0) {
			// 被下一个标题推上去
			int bottom = getChildAt(0).getBottom();
			if (bottom < headerHeight) {
				y = bottom - headerHeight;
				// When the next group reaches the header, it moves up and fades out. For example,
				// with headerHeight 40 and a first row bottom of 30, y is -10 and alpha is 255 *
				// 30 / 40 = 191.
				alpha = 255 * (headerHeight + y) / headerHeight;
			}
		}
		pinnedHeaderAdapter.refreshPinnedHeaderView(headerView, position, alpha);
		// The header is laid out again only when its offset changes, since this runs on every
		// draw.
		if (headerView.getTop() != y) {
			headerView.layout(0, y, headerWidth, headerHeight + y);
		}
		headerVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first, then the header is configured again for the current scroll and
		// drawn over them.
		super.dispatchDraw(canvas);
		if (headerView != null) {
			configureHeaderView();
			if (headerVisible) {
				drawChild(canvas, headerView, getDrawingTime());
			}
		}
	}
}
