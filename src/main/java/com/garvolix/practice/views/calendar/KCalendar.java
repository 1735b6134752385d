/*
 * A month calendar built from a grid of TextViews, 6 rows by 7 columns, optionally topped by a row
 * of weekday names. showCalendar fills every cell with a day number and stores its "yyyy-MM-dd"
 * string in a parallel array, and refreshBg then paints per-day backgrounds from a map keyed by
 * those strings. Cell clicks report row, column and that stored date; lastMonth and nextMonth move
 * the shown month and notify the date-changed listener. The constructor shows the current month,
 * so the grid is filled before any caller runs.
 */
package com.garvolix.practice.views.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：6行7列（周日开头），前后月的日子灰色显示；日期格式"yyyy-MM-dd"
 */
public class KCalendar extends LinearLayout {

	/**
	 * Six rows cover any month: at most six leading days plus 31 days is 37 cells of the 42.
	 */
	private static final int ROWS = 6;
	private static final int COLS = 7;
	private static final int[] WEEKS = {R.string.calendar_week1, R.string.calendar_week2, R.string.calendar_week3,
			R.string.calendar_week4, R.string.calendar_week5, R.string.calendar_week6, R.string.calendar_week7};

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	private final TextView[][] cells = new TextView[ROWS][COLS];
	/**
	 * Date string of each cell, rewritten by every showCalendar; it is both the click payload and
	 * the key into dayBgs.
	 */
	private final String[][] dates = new String[ROWS][COLS];
	/**
	 * Background resource per date string; entries survive month changes and show again when their
	 * date is back on the grid.
	 */
	private final Map<String, Integer> dayBgs = new HashMap<String, Integer>();
	/**
	 * Year and 1-based month currently displayed.
	 */
	private int calendarYear;
	private int calendarMonth;
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public KCalendar(Context context, AttributeSet attrs) {
		this(context, attrs, true);
	}

	/**
	 * @param hasWeekTitle 是否在日期上面显示一行星期
	 */
	protected KCalendar(Context context, AttributeSet attrs, boolean hasWeekTitle) {
		super(context, attrs);
		setOrientation(VERTICAL);
		if (hasWeekTitle) {
			LinearLayout weekRow = new LinearLayout(context);
			for (int col = 0; col < COLS; col++) {
				TextView weekTV = createCell();
				weekTV.setText(WEEKS[col]);
				// Equal weights split the row into seven columns of equal width.
				weekRow.addView(weekTV, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowLayout = new LinearLayout(context);
			for (int col = 0; col < COLS; col++) {
				// Copies of the loop indexes so each click listener reports its own cell.
				final int r = row;
				final int c = col;
				cells[row][col] = createCell();
				cells[row][col].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null) {
							onCalendarClickListener.onCalendarClick(r, c, dates[r][c]);
						}
					}
				});
				rowLayout.addView(cells[row][col], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
			// Each of the six rows gets an equal share of the remaining height.
			addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is 0-based, so 1 is added to match showCalendar's 1-12 months.
		showCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
	}

	private TextView createCell() {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * 显示某年某月（月份1-12）
	 */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar calendar = Calendar.getInstance();
		// Clearing drops the time fields, so the cells' dates depend only on year, month and day.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		// 退到第一行的周日
		calendar.add(Calendar.DATE, 1 - calendar.get(Calendar.DAY_OF_WEEK));
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				dates[row][col] = String.format(Locale.CHINA, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
				cells[row][col].setText(String.valueOf(calendar.get(Calendar.DATE)));
				// Days outside the shown month are drawn light gray.
				cells[row][col].setTextColor(calendar.get(Calendar.MONTH) + 1 == month ? Color.BLACK : Color.LTGRAY);
				calendar.add(Calendar.DATE, 1);
			}
		}
		// Backgrounds are re-applied because the same cell now holds a different date.
		refreshBg();
	}

	public void lastMonth() {
		changeMonth(-1);
	}

	public void nextMonth() {
		changeMonth(1);
	}

	private void changeMonth(int count) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Relies on Calendar's lenient rollover: month 1 with count -1 sets month index -1, which
		// becomes month 12 of the previous year.
		calendar.set(calendarYear, calendarMonth - 1 + count, 1);
		showCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
		if (onCalendarDateChangedListener != null) {
			// The listener gets the new year and month after the grid is redrawn.
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	/**
	 * 给某天（"yyyy-MM-dd"）设背景
	 */
	public void setCalendarDayBgColor(String date, int bgRes) {
		// A later call for the same date replaces the earlier resource.
		dayBgs.put(date, bgRes);
		refreshBg();
	}

	public void removeAllBgColor() {
		dayBgs.clear();
		refreshBg();
	}

	private void refreshBg() {
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				Integer bgRes = dayBgs.get(dates[row][col]);
				// Resource 0 clears any background left from a previous month.
				cells[row][col].setBackgroundResource(bgRes == null ? 0 : bgRes);
			}
		}
	}

	public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}
}
