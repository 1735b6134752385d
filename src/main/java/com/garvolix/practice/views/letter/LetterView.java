/*
 * Draws the letters A to Z and # in equal-height slots from top to bottom. It turns the y position
 * of a down or move touch into the slot under the finger. The listener is told each time the slot
 * changes during a gesture, and the last reported letter is cleared when the gesture ends.
 */
package com.garvolix.practice.views.letter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvolix.practice.R;

/**
 * 竖排字母条（A-Z、#），手指按到或滑到某个字母时回调
 */
public class LetterView extends View {

	/**
	 * The declared order is both the drawing order and the slot order, so there are 27 slots and
	 * OTHER ("#") is last.
	 */
	public enum LetterType {
		A("A"), B("B"), C("C"), D("D"), E("E"), F("F"), G("G"), H("H"), I("I"), J("J"), K("K"), L("L"), M("M"),
		N("N"), O("O"), P("P"), Q("Q"), R("R"), S("S"), T("T"), U("U"), V("V"), W("W"), X("X"), Y("Y"), Z("Z"),
		OTHER("#");

		private String value;

		LetterType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	public interface OnTouchLetterChangeListener {
		void onTouchLetterChange(LetterType letterType);
	}

	private OnTouchLetterChangeListener onTouchLetterChangeListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The letter last reported in this gesture. null means none yet, so the first touch of every
	 * gesture always reports.
	 */
	private LetterType currentLetter;

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LetterView);
		paint.setTextSize(a.getDimension(R.styleable.LetterView_letter_text_size,
				12 * context.getResources().getDisplayMetrics().scaledDensity));
		paint.setColor(a.getColor(R.styleable.LetterView_letter_text_color, Color.GRAY));
		a.recycle();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener onTouchLetterChangeListener) {
		this.onTouchLetterChangeListener = onTouchLetterChangeListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		LetterType[] letters = LetterType.values();
		// Each letter gets the same share of the height inside the padding. For example, 540
		// pixels gives 20 per letter.
		float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.length;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// This is the baseline offset inside one slot that puts the text's visual center at the
		// slot's middle.
		float baseline = itemHeight / 2 - (fm.ascent + fm.descent) / 2;
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(letters[i].getValue(), getWidth() / 2f, getPaddingTop() + itemHeight * i + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			LetterType[] letters = LetterType.values();
			// getY() is a float, so the product and the division are done in floating point before
			// the cast. For example, 100 pixels below the top padding in a 540-pixel area gives
			// 100 * 27 / 540 = 5, which is F.
			int index = (int) ((event.getY() - getPaddingTop()) * letters.length
					/ (getHeight() - getPaddingTop() - getPaddingBottom()));
			// Clamping keeps touches above the first slot or below the last on A or #, instead of
			// going outside the array.
			LetterType letter = letters[Math.max(0, Math.min(index, letters.length - 1))];
			// 同一个字母只回调一次
			if (letter != currentLetter) {
				// Moving within one slot gives no new callback; only crossing into another slot
				// does.
				currentLetter = letter;
				if (onTouchLetterChangeListener != null) {
					onTouchLetterChangeListener.onTouchLetterChange(letter);
				}
			}
			return true;
		default:
			// Up, cancel and any other action end the gesture. Clearing the letter lets the next
			// press on the same letter report again.
			currentLetter = null;
			return true;
		}
	}
}
