/*
 * A month calendar without the weekday title row that can assign backgrounds to many days in one
 * call, each going through the inherited single-day setter.
 */
package com.garvolix.practice.views.calendar;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 签到月历：6行方格，不带星期行；可一次给多天设背景
 */
public class SignCalendar extends KCalendar {

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}

	/**
	 * dates第i天用bgResList第i个背景，同一天后设的为准
	 */
	public void setCalendarDaysBgColors(List<String> dates, List<Integer> bgResList) {
		// The two lists are read in step by index; the background list must be at least as long as
		// the date list, and each entry triggers a full background refresh.
		for (int i = 0; i < dates.size(); i++) {
			setCalendarDayBgColor(dates.get(i), bgResList.get(i));
		}
	}
}
