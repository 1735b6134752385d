/*
 * Lets the user pick a day on a month calendar and returns it to the caller. With a "date" extra
 * it opens on that day's month with the day marked; otherwise it shows the calendar's current
 * month. Tapping a cell from a neighbouring month only pages the calendar. Tapping a day in the
 * shown month returns it under "date" and closes the screen.
 */
package com.garvolix.practice.ui.main.practice.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.calendar.KCalendar;

import java.util.Calendar;
import java.util.Date;

public class PracticeSignCalendarActivity extends BaseActivity {

    private KCalendar k_calendar;
    private TextView calendar_month_tv;
    /**
     * Starts as the "date" extra and may be null; after a click in the shown month it holds the
     * returned day string.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_sign_calendar);
        initTitleBar();
        initContentView();
        initData();
    }

    /**
     * <p>标题</p>
     */
    private void initTitleBar(){
        Builder builder = new Builder();
        builder.setTitleRes(R.string.shixi_calendar)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_sign_calendar_title, DefaultTitleBarFragment.newInstance(builder));
    }
    
    private void initContentView(){
        calendar_month_tv = (TextView) findViewById(R.id.calendar_month_tv);
    }

    /**
     * <p>初始化数据</p>
     */
    private void initData(){
        k_calendar = (KCalendar) findViewById(R.id.calendar);
        date = getIntent().getStringExtra("date");
        // The label first shows the calendar's own month, so it is filled even when no date is
        // passed in.
        calendar_month_tv.setText(k_calendar.getCalendarYear()+"年"+k_calendar.getCalendarMonth()+"月");
        if(date != null){
            Date chinaDate = TimesUtils.getDate(date);
            Calendar c = Calendar.getInstance();
            c.setTime(chinaDate);
            int y = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to get a month number from 1 to 12 for
            // the label and showCalendar.
            int m = c.get(Calendar.MONTH) + 1;
            calendar_month_tv.setText(y+"年"+m+"月");
            k_calendar.showCalendar(y,m);
            k_calendar.setCalendarDayBgColor(date, R.drawable.calendar_day_bg_selected);
        }
        k_calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The text between the first and last hyphen is parsed as the month, so a string
                // shaped year-month-day yields its middle part as an int.
                int month=Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-")+1, dateFormat.lastIndexOf("-")));
                // A cell from the month before belongs to the grid's leading days. The -11 case
                // covers the year boundary: with month 1 shown, a click on month 12 gives 1 - 12 =
                // -11, so the calendar pages back.
                if(k_calendar.getCalendarMonth()-month==1//跨年跳转
                        || k_calendar.getCalendarMonth()-month==-11){
                    k_calendar.lastMonth();
                }else if(month-k_calendar.getCalendarMonth()==1 //跨年跳转
                        || month-k_calendar.getCalendarMonth()==-11){
                    // This mirrors the case above for trailing cells: with month 12 shown, a click
                    // on month 1 gives 1 - 12 = -11, so the calendar pages forward.
                    k_calendar.nextMonth();
                }else {
                    k_calendar.removeAllBgColor();
                    k_calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_day_bg_selected);
                    date = dateFormat;
                    Intent intent = new Intent();
                    intent.putExtra("date",date);
                    // The caller checks both its request code and the result code against this
                    // constant.
                    setResult(CommonUtil.RESULT_CODE_SIGN_CALENDAR,intent);
                    finish();
                }
            }
        });
        k_calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                calendar_month_tv.setText(year+"年"+month+"月");
            }
        });
    }
}
