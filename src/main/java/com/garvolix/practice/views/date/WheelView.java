/*
 * A custom wheel picker that draws the adapter's strings in rows and moves the current item as a
 * vertical drag passes whole rows. setCurrentItem is the single place that wraps or clamps the
 * index and tells the change listener. onTouchEvent keeps the part-row offset in scrollY, which
 * onDraw adds to every row's position, and snaps back to a whole row when the finger lifts.
 */
package com.garvolix.practice.views.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择：上下拖动选条目，中间一行为当前条目
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/** 文字大小（像素） */
	public int TEXT_SIZE;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private boolean isCyclic;
	private String label;
	private float scrollY;
	private float lastY;
	private OnWheelChangedListener onWheelChangedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default text size is 18 scaled pixels. Row height is twice TEXT_SIZE, so changing
		// this field also changes the measured height.
		TEXT_SIZE = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			currentItem = 0;
			return;
		}
		// Cyclic wheels wrap with a modulo that also works for negatives: with 12 items, -1
		// becomes ((-1 % 12) + 12) % 12 = 11. Other wheels clamp to 0..count-1.
		index = isCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
		// The listener fires only when the index really changes. This is why setAdapter's re-set
		// of the same index stays silent unless the new item count wraps or clamps it.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			if (onWheelChangedListener != null) {
				onWheelChangedListener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setOnWheelChangedListener(OnWheelChangedListener onWheelChangedListener) {
		this.onWheelChangedListener = onWheelChangedListener;
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for VISIBLE_ITEMS rows plus padding. resolveSize lets an EXACTLY or
		// AT_MOST spec from the parent override it.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		paint.setTextSize(TEXT_SIZE);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// This moves the baseline so the text's visual middle sits on the row's center line.
		float textOffset = -(fm.ascent + fm.descent) / 2;
		// half is 3, so rows -3..3 are drawn: seven rows, one more on each side than the five
		// visible. That way text can slide in from the edges while scrollY is not zero.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				int count = adapter.getItemsCount();
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null && label.length() > 0) {
				text = text + label;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + scrollY + textOffset, paint);
		}
		// 中间一行上下的分隔线
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Once a drag starts here, the parent is told not to take over the gesture, so a
			// scrolling container cannot steal the wheel's vertical moves.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollY += event.getY() - lastY;
			lastY = event.getY();
			// 拖过一行就换一个条目
			int steps = (int) (scrollY / getItemHeight());
			// The cast cuts toward zero, so only whole rows count. With an item height of 36 and
			// scrollY 80, steps is 2: the item index drops by 2 (dragging down shows earlier
			// items) and 8 pixels stay in scrollY.
			if (steps != 0) {
				setCurrentItem(currentItem - steps);
				scrollY -= steps * getItemHeight();
			}
			invalidate();
			break;
		// Any action other than down or move lands here, including up and cancel. Rounding snaps
		// to the nearest row, so a leftover offset of more than half a row moves one more item
		// before scrollY is reset.
		default:
			// 松手时对齐到最近的条目
			setCurrentItem(currentItem - Math.round(scrollY / getItemHeight()));
			scrollY = 0;
			invalidate();
			break;
		}
		return true;
	}
}
