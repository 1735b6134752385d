/*
 * Shows a dialog anchored to the bottom of the screen where the user picks a date, and optionally
 * an hour and minute, on scrolling wheels, then passes the chosen value to an OnTimeListener.
 * Callers set title, time, hasTime, isShowDay, isSelectDate and selectDateType through the setters
 * before the dialog is created, because onCreate reads them once to build the WheelMain. initView
 * parses the preset time, picks the range of years and sets up the wheels. The confirm button
 * reads the formatted result back from WheelMain and passes it on before dismissing.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.date.JudgeDate;
import com.garvolix.practice.views.date.ScreenInfo;
import com.garvolix.practice.views.date.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class WheelDialog extends Dialog implements View.OnClickListener {
    /**
     * Cast to Activity in initView for ScreenInfo, so the dialog has to be built from an Activity
     * context.
     */
    private Context context;

    /**
     * Every constructor sets this to true; when it is true the wheels also show hour and minute.
     */
    private boolean hasTime;

    /**
     * Preset value in yyyy-MM-dd form; a string that does not match leaves the wheels on the
     * current date.
     */
    private String time;

    private String title;

    private WheelMain wheelMain;

    private OnTimeListener onTimeListener;

    /**
     * True selects one of the selectDateType ranges; false uses the fixed range of the last 100
     * years ending last year.
     */
    private boolean isSelectDate;

    private static final String FORMAT = "yyyy-MM-dd";

    // true为显示日期，false为不显示日期
    private boolean isShowDay = true;

    // 日期范围类型：0、去年-今年；1、1900-今年；2、前50年-后50年
    private int selectDateType = 0;

    /**
     * Uses the same FORMAT as the JudgeDate check, so only strings that pass that check are
     * parsed.
     */
    private DateFormat dateFormat = new SimpleDateFormat(FORMAT);

    public WheelDialog(Context context) {
        super(context);
        this.context = context;
        this.hasTime = true;
    }

    public WheelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.hasTime = true;
    }

    public WheelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.hasTime = true;
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    public boolean isHasTime() {
        return hasTime;
    }

    public void setHasTime(boolean hasTime) {
        this.hasTime = hasTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelectDate() {
        return isSelectDate;
    }

    public void setSelectDate(boolean isSelectDate) {
        this.isSelectDate = isSelectDate;
    }

    public boolean isShowDay() {
        return isShowDay;
    }


    public void setShowDay(boolean isShowDay) {
        this.isShowDay = isShowDay;
    }

    public int getSelectDateType() {
        return selectDateType;
    }


    public void setSelectDateType(int selectDateType) {
        this.selectDateType = selectDateType;
    }

    /**
     * The wheels are built here, so setters called after the dialog is created do not reach them
     * unless initView runs again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_time_picker_layout);
        initWindowParams();
        initView();

    }

    /**
     * Stretches the window across the full width at the bottom, with a transparent background and
     * the PhotoStyle window animations.
     */
    private void initWindowParams() {
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.PhotoStyle);
    }

    public void initView() {
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelMain = new WheelMain(this.findViewById(R.id.ll_content), hasTime);
        wheelMain.setShowDay(isShowDay);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        // 当前年份
        int lastnewyear = calendar.get(Calendar.YEAR);

        // The calendar stays at the current moment unless time is a valid date. A parsed date-only
        // string sets hour and minute to 0, so the time wheels then start at 00:00.
        if (JudgeDate.isDate(time, FORMAT)) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so January is passed on as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // 默认显示数据
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // With the current year Y: type 1 gives 1900 to Y, type 2 gives Y-50 to Y+50 (101 years),
        // and any other value, including the default 0, gives Y-1 to Y.
        if (isSelectDate) {
            //日期选择，类型不同，可以选择时间范围也不同
            //0、可以选择的日期范围(去年-今年)
            //1、可以选择的日期范围(1900-今年)
            //2、可以选择的日期范围(前50年-后50年)
            if (selectDateType == 1) {//(1900-今年)
                // The range is set through methods called on the WheelMain class, not on this
                // dialog's wheelMain instance.
                WheelMain.setSTART_YEAR(1900);
                WheelMain.setEND_YEAR(lastnewyear);
            } else if (selectDateType == 2) {//(前50年-后50年)
                WheelMain.setSTART_YEAR(lastnewyear - 50);
                WheelMain.setEND_YEAR(lastnewyear + 50);
            } else {
                WheelMain.setSTART_YEAR(lastnewyear - 1);
                WheelMain.setEND_YEAR(lastnewyear);
            }
        } else {
            // 前100年-去年
            WheelMain.setSTART_YEAR(lastnewyear - 100);
            // In this branch the range ends at Y-1, so the current year cannot be picked.
            WheelMain.setEND_YEAR(lastnewyear - 1);
        }

        // hasTime chooses the overload that also positions the hour and minute wheels.
        if (hasTime) {
            wheelMain.initDateTimePicker(year, month, day, hour, min);
        } else {
            wheelMain.initDateTimePicker(year, month, day);
        }


        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        wheelMain.getTime();
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses without notifying anyone. Confirm reads the wheels' formatted value,
        // passes it to the listener if one is set, then dismisses.
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_confirm:
                if (onTimeListener != null) {
                    onTimeListener.onTime(wheelMain.getTime());
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the selection as the string returned by WheelMain.getTime.
     */
    public interface OnTimeListener {
        public void onTime(String time);
    }
}
