/*
 * A horizontal list that builds one child view per adapter item, lays the children side by side
 * from the left, and scrolls them by dragging. Touches go to a GestureDetector: its scroll
 * callback shifts every child through scrollContent, and its tap callback hit-tests the children
 * and reports the tapped one through performItemClick. The DataSetObserver rebuilds all children
 * whenever the adapter reports a change. The pixel scroll position offsetX is shared by onLayout,
 * which places children with it, and scrollContent, which clamps and moves it; contentWidth from
 * the last layout sets how far scrolling may go.
 */
package com.garvolix.practice.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：条目从左到右排列，左右拖动滚动，点击条目回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Pixels the content is scrolled left, kept between 0 and contentWidth minus the view width by
	 * scrollContent; only setAdapter resets it to 0.
	 */
	private int offsetX;
	/**
	 * Sum of all children's measured widths, written by onLayout; scrolling is limited by it, so
	 * it stays 0 until the first layout.
	 */
	private int contentWidth;
	/**
	 * Reused for each hit test so a tap allocates nothing.
	 */
	private final Rect rect = new Rect();

	/**
	 * Every change or invalidation rebuilds all children from scratch instead of updating
	 * individual items.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	private final GestureDetector gestureDetector;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is what makes the detector keep delivering the scroll and
				// tap-up callbacks for the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so dragging left raises
				// offsetX and reveals later items.
				scrollContent((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// The child index is passed as the adapter position and id, which holds
						// because resetViews adds exactly one child per adapter item, in order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter always starts scrolled to the first item.
		offsetX = 0;
		resetViews();
	}

	private void resetViews() {
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// No convertView is passed, so every rebuild inflates a fresh view for each item.
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// addViewInLayout skips a layout request per child; the single requestLayout below
				// lays them all out once.
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is forced to exactly this view's height.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// A positive width in the child's params is used exactly; WRAP_CONTENT or MATCH_PARENT
			// (both negative) let the child take its natural width.
			int childWidthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are placed edge to edge, each shifted left by the current scroll offset.
			child.layout(x - offsetX, 0, x - offsetX + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x;
	}

	private void scrollContent(int dx) {
		// Example: contentWidth 1500 and width 1080 give max 420; at offset 400 a drag of 50
		// clamps to 420, so delta is -20 and every child moves 20 px left. If content is narrower
		// than the view, max is 0 and nothing scrolls.
		int max = Math.max(0, contentWidth - getWidth());
		int newOffset = Math.max(0, Math.min(max, offsetX + dx));
		if (newOffset != offsetX) {
			int delta = offsetX - newOffset;
			offsetX = newOffset;
			for (int i = 0; i < getChildCount(); i++) {
				// Moving the children directly avoids a full layout; the next onLayout puts them
				// in the same place because offsetX was already updated.
				getChildAt(i).offsetLeftAndRight(delta);
			}
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 按下时交给手势识别；横向拖动时拦截，不让条目收到
		gestureDetector.onTouchEvent(ev);
		// The detector sees every event first, so down is recorded even when a child would handle
		// it; any move is then taken from the children and continues in onTouchEvent.
		return ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
