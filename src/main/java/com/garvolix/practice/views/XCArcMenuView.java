/*
 * A corner menu: child 0 is the toggle button pinned to a corner chosen by the position attribute,
 * and every other child is a menu item laid out on a quarter circle of the given radius around
 * that corner. onLayout places the children, sets their visibility from isOpen and attaches click
 * listeners; toggleMenu flips isOpen and animates every item between the button's position and its
 * own. Item clicks report the child index and then close the menu.
 */
package com.garvolix.practice.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.garvolix.practice.R;

/**
 * 弧形菜单：第一个子视图是放在角上的主按钮，点它在四分之一圆弧上展开或收起其余子视图（菜单项）
 */
public class XCArcMenuView extends ViewGroup implements View.OnClickListener {

	/**
	 * Any position value other than these three, including the default 3, puts the button in the
	 * bottom-right corner.
	 */
	private static final int LEFT_TOP = 0;
	private static final int LEFT_BOTTOM = 1;
	private static final int RIGHT_TOP = 2;

	public interface OnMenuItemClickListener {
		void onClick(View view, int pos);
	}

	private int position;
	private int radius;
	private boolean isOpen = false;
	private OnMenuItemClickListener onMenuItemClickListener;

	public XCArcMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XCArcMenuView);
		// Reads the corner code, defaulting to 3.
		position = a.getInt(R.styleable.XCArcMenuView_position, 3);
		// Default radius is 100 dp converted to pixels with the screen density.
		radius = a.getDimensionPixelSize(R.styleable.XCArcMenuView_radius2,
				(int) (100 * context.getResources().getDisplayMetrics().density));
		a.recycle();
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public boolean isOpen() {
		return isOpen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first so layoutAtCorner can use their measured sizes; super then
		// sizes this view from the specs alone.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0) {
			return;
		}
		View button = getChildAt(0);
		// Listeners are attached in layout, so they are set again on every layout pass.
		button.setOnClickListener(this);
		layoutAtCorner(button, 0, 0);
		int count = getChildCount() - 1;
		for (int i = 1; i < getChildCount(); i++) {
			View item = getChildAt(i);
			// Items are spread evenly from 0 to a right angle; with 3 items the angles are 0, 45
			// and 90 degrees, and a single item gets angle 0.
			double angle = count > 1 ? Math.PI / 2 / (count - 1) * (i - 1) : 0;
			// At angle 0 the item sits radius px along the vertical edge from the corner (dx 0, dy
			// radius); at 90 degrees it sits radius px along the horizontal edge.
			layoutAtCorner(item, (int) (radius * Math.sin(angle)), (int) (radius * Math.cos(angle)));
			item.setVisibility(isOpen ? VISIBLE : GONE);
			// pos is the child index, so the first menu item reports 1, not 0.
			final int pos = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMenuItemClickListener != null) {
						onMenuItemClickListener.onClick(v, pos);
					}
					// Any item click closes the menu after notifying, with the same 300 ms
					// animation as the button.
					toggleMenu(300);
				}
			});
		}
	}

	/**
	 * 按position把子视图放在离角dx、dy的位置（向布局内部）
	 */
	private void layoutAtCorner(View child, int dx, int dy) {
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		boolean left = position == LEFT_TOP || position == LEFT_BOTTOM;
		boolean top = position == LEFT_TOP || position == RIGHT_TOP;
		// For right or bottom corners, offsets are measured from the far edges, so positive dx and
		// dy always point into the layout.
		int x = left ? dx : getMeasuredWidth() - w - dx;
		int y = top ? dy : getMeasuredHeight() - h - dy;
		child.layout(x, y, x + w, y + h);
	}

	@Override
	public void onClick(View v) {
		toggleMenu(300);
	}

	/**
	 * 展开或收起菜单项
	 *
	 * @param duration 动画时长（毫秒）
	 */
	public void toggleMenu(int duration) {
		isOpen = !isOpen;
		// Requires at least one child; the button's current position is the point items fly out
		// from and back to.
		View button = getChildAt(0);
		for (int i = 1; i < getChildCount(); i++) {
			View item = getChildAt(i);
			float fromX = button.getLeft() - item.getLeft();
			float fromY = button.getTop() - item.getTop();
			// Opening animates from the button's spot to the item's own place; closing animates
			// from the item to the button.
			TranslateAnimation animation = isOpen ? new TranslateAnimation(fromX, 0, fromY, 0)
					: new TranslateAnimation(0, fromX, 0, fromY);
			animation.setDuration(duration);
			item.setVisibility(isOpen ? VISIBLE : GONE);
			item.startAnimation(animation);
			// Items stop taking clicks while closed.
			item.setClickable(isOpen);
		}
	}
}
