/*
 * Sets up the year, month and day WheelViews found in a layout and reads the chosen date back as
 * text. initDateTimePicker must run before getTime, since it looks up the wheels and gives them
 * adapters. Year and month changes call resetDays, which rebuilds the day wheel for that month's
 * length. screenheight and setShowDay only take effect if they are set before initDateTimePicker.
 */
package com.garvolix.practice.views.date;

import android.view.View;

import com.garvolix.practice.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日三个滚轮（wheel_year、wheel_month、wheel_day）组成的日期选择，getTime得到"yyyy-MM-dd"，不显示日时为"yyyy-MM"
 */
public class WheelMain {

	/**
	 * These bounds are static, so setSTART_YEAR and setEND_YEAR change them for every instance. A
	 * wheel already built keeps its items but turns its index into a year with the new START_YEAR,
	 * so set them before initDateTimePicker.
	 */
	private static int START_YEAR = 1990;
	private static int END_YEAR = 2100;

	/** 屏幕高度，决定滚轮文字大小 */
	public int screenheight;

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private boolean showDay = true;

	/**
	 * @param view    含三个滚轮的布局
	 * @param hasTime 是否选时间；布局只有年月日滚轮，时分不选
	 */
	public WheelMain(View view, boolean hasTime) {
		this.view = view;
	}

	public static void setSTART_YEAR(int startYear) {
		START_YEAR = startYear;
	}

	public static void setEND_YEAR(int endYear) {
		END_YEAR = endYear;
	}

	public void setShowDay(boolean showDay) {
		this.showDay = showDay;
	}

	/**
	 * @param month 月份，0-11
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year = (WheelView) view.findViewById(R.id.wheel_year);
		wv_month = (WheelView) view.findViewById(R.id.wheel_month);
		wv_day = (WheelView) view.findViewById(R.id.wheel_day);

		// The year wheel is not cyclic, so setCurrentItem clamps a year outside
		// START_YEAR..END_YEAR to the first or last entry.
		wv_year.setAdapter(new ArrayWheelAdapter<String>(numbers(START_YEAR, END_YEAR), 4));
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new ArrayWheelAdapter<String>(numbers(1, 12), 2));
		wv_month.setLabel("月");
		// The month wheel wraps, so scrolling past December lands on January. The month argument
		// is 0-based and is used directly as the index.
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);
		wv_day.setLabel("日");
		wv_day.setCyclic(true);
		// resetDays has to run before the day is set, because the day wheel gets its adapter only
		// there; with no adapter, setCurrentItem would just store 0.
		resetDays();
		wv_day.setCurrentItem(day - 1);
		wv_day.setVisibility(showDay ? View.VISIBLE : View.GONE);

		// 年、月变了，日的天数跟着变
		WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				resetDays();
			}
		};
		// The listeners are attached after the starting year and month are set, so those first
		// setCurrentItem calls do not trigger resetDays again.
		wv_year.setOnWheelChangedListener(listener);
		wv_month.setOnWheelChangedListener(listener);

		if (screenheight > 0) {
			// Integer division comes first: a screenheight of 1920 gives 19 * 3 = 57 pixels, which
			// replaces each wheel's default size.
			int textSize = screenheight / 100 * 3;
			wv_year.TEXT_SIZE = textSize;
			wv_month.TEXT_SIZE = textSize;
			wv_day.TEXT_SIZE = textSize;
		}
	}

	/**
	 * 布局没有时、分滚轮，时间不选，同initDateTimePicker(year, month, day)
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		initDateTimePicker(year, month, day);
	}

	private void resetDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The clamped day is computed before setAdapter. The day wheel is cyclic, so setAdapter
		// wraps an old index that is too large; for example, index 30 in a 28-day month becomes 2.
		// Re-setting current (27 here) then keeps the last valid day instead.
		int current = Math.min(wv_day.getCurrentItem(), days - 1);
		wv_day.setAdapter(new ArrayWheelAdapter<String>(numbers(1, days), 2));
		wv_day.setCurrentItem(current);
	}

	private static String[] numbers(int from, int to) {
		// Inclusive range from..to as strings; when to is less than from, the array is empty
		// instead of failing with a negative size.
		String[] items = new String[Math.max(0, to - from + 1)];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.valueOf(from + i);
		}
		return items;
	}

	public String getTime() {
		// Item indexes are turned back into numbers: the year adds START_YEAR and the month and
		// day add 1. They are zero-padded, so month item 0 prints "01".
		int year = wv_year.getCurrentItem() + START_YEAR;
		int month = wv_month.getCurrentItem() + 1;
		if (!showDay) {
			return String.format(Locale.CHINA, "%04d-%02d", year, month);
		}
		return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, wv_day.getCurrentItem() + 1);
	}
}
