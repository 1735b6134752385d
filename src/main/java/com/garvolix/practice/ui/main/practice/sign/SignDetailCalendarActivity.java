/*
 * Shows one user's sign-in records for a team as a month calendar, with a list of the records for
 * one selected day. The string selectDate is the shared cursor. Day clicks, the arrow buttons and
 * calendar month changes all move it, and each move to another month calls requestGetUserSignList.
 * bindData groups the response by day into signDateModels. From that map, setSelectSignDateList
 * paints the day marks and the selection, and setSelectBindData fills the record list for
 * selectDate.
 */
package com.garvolix.practice.ui.main.practice.sign;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SignModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getUserSign.GetUserSignBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.sign.adapter.SignDetailCalendarAdapter;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.calendar.SignCalendar;
import com.garvolix.practice.views.listview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到日历
 */
public class SignDetailCalendarActivity extends BaseActivity {

    private ImageView sign_pre_month_iv;
    private ImageView sign_next_month_iv;
    private TextView calendar_month_tv;
    private SignCalendar signCalendar;

    private TextView sign_count_tv;
    private LinearLayout sign_record_ll;
    private TextView sign_date_tv;
    private ListViewForScrollView sign_record_lv;

    private ProgressDialogFragment.ProgressDialog progressDialog;

    /* 数据 */
    private String teamID;
    /**
     * Selected day as a yyyy-MM-dd string. It is read by the calendar painting and the record
     * list, and paging computes its target month from it.
     */
    private String selectDate;
    /**
     * Records of the last response, keyed by yyyy-MM-dd day. It is rebuilt from scratch in
     * bindData, so it holds only the most recently loaded data.
     */
    private Map<String, ArrayList<SignModel>> signDateModels;
    private SignDetailCalendarAdapter signCalendarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail_calendar);
        // Order matters here. initView must bind the views before initData writes to them, and
        // getBundleData must set teamID before initData sends the first request.
        initTitleBar();
        initView();
        getBundleData();
        initData();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.sign_calendar)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.sign_calendar_title, DefaultTitleBarFragment.newInstance(builder));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        sign_pre_month_iv = (ImageView) findViewById(R.id.sign_pre_month_iv);
        sign_pre_month_iv.setOnClickListener(onClick());
        sign_next_month_iv = (ImageView) findViewById(R.id.sign_next_month_iv);
        sign_next_month_iv.setOnClickListener(onClick());
        calendar_month_tv = (TextView) findViewById(R.id.calendar_month_tv);
        signCalendar = (SignCalendar) findViewById(R.id.sign_calendar);
        ViewGroup.LayoutParams layoutParams = signCalendar.getLayoutParams();
        // The division happens before the multiplication, so each of six rows gets one seventh of
        // the screen width. For a 1080 px display, 1080 / 7 = 154, and 154 * 6 = 924 px.
        layoutParams.height = Tools.getDisplayWidth(this) / 7 * 6;
        signCalendar.setLayoutParams(layoutParams);
        signCalendar.setOnCalendarClickListener(new SignCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Takes the text between the first and last '-', so a date ending "-03-15" gives
                // 3. The year is ignored, which is why the checks below also accept a difference
                // of 11.
                int month = Integer.parseInt(dateFormat.substring(
                        dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                // A click on a day from a neighbouring month pages the calendar instead of
                // selecting the day. With month 1 shown, a month-12 cell gives 1 - 12 = -11 and
                // pages back, and a month-2 cell gives 2 - 1 = 1 and pages forward. Any other
                // difference, including 0, selects the clicked day.
                if ((signCalendar.getCalendarMonth() - month) == 1 //跨年跳转
                        || signCalendar.getCalendarMonth() - month == -11) {
                    getNextMonth(-1);
                } else if ((month - signCalendar.getCalendarMonth()) == 1 //跨年跳转
                        || month - signCalendar.getCalendarMonth() == -11) {
                    getNextMonth(1);
                } else {
                    // Repaints and refills only from data already in signDateModels; selecting a
                    // day in the shown month makes no request.
                    selectDate = dateFormat;
                    setSelectSignDateList();
                    setSelectBindData();
                }
            }
        });
        signCalendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                calendar_month_tv.setText(new StringBuilder(String.valueOf(year))
                        .append("年").append(month).append("月").toString());

                Date time = TimesUtils.getDate(selectDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                // When the newly shown month is next to selectDate's month, selectDate moves one
                // month toward it, including across the 12/1 wrap (difference ±11). The request
                // below then uses a date in the shown month. Any other difference leaves
                // selectDate unchanged.
                int selectMonth = calendar.getTime().getMonth() + 1;
                if (month - selectMonth == 1 || month - selectMonth == -11) {
                    calendar.add(Calendar.MONTH, 1);
                }
                if (selectMonth - month == 1 || selectMonth - month == -11) {
                    calendar.add(Calendar.MONTH, -1);
                }

                selectDate = TimesUtils.getDateLong(calendar.getTime().getTime());
                requestGetUserSignList(selectDate);

            }
        });

        sign_count_tv = (TextView) findViewById(R.id.sign_count_tv);

        sign_record_ll = (LinearLayout) findViewById(R.id.sign_record_ll);
        sign_date_tv = (TextView) findViewById(R.id.sign_date_tv);
        sign_record_lv = (ListViewForScrollView) findViewById(R.id.sign_record_lv);
    }

    /**
     * Each call returns a new listener that dispatches by view ID, so a view with any other ID
     * does nothing.
     */
    private View.OnClickListener onClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.sign_pre_month_iv://上一月
                        getNextMonth(-1);
                        break;
                    case R.id.sign_next_month_iv://下一月
                        getNextMonth(1);
                        break;
                }
            }
        };
        return onClickListener;
    }

    /**
     * 切换到前/后一个月
     */
    private void getNextMonth(int monthcount) {
        // Moves selectDate by monthcount months with Calendar.add, which clamps the day when the
        // target month is shorter. For example, day 31 moved into a 30-day month becomes day 30.
        Date time = TimesUtils.getDate(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.MONTH, monthcount);
        String date = TimesUtils.getDateLong(calendar.getTime().getTime());
        // Both months here count months since year 0 (year * 12 + 0-based month), so they compare
        // directly across years.
        int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        Calendar now = Calendar.getInstance();
        int currentMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);

        // Paging into any month after the current one is refused, including December to January.
        if (month - currentMonth > 0) {
            // A refused move leaves selectDate, the calendar and the loaded data unchanged, and no
            // request is made.
            ToastUtil.show(this, "还没到下月哦");
        } else {
            // Only the sign of monthcount matters here: the calendar view always steps exactly one
            // month. Every caller in this class passes 1 or -1.
            if (monthcount > 0) {
                signCalendar.nextMonth();
            } else {
                signCalendar.lastMonth();
            }
            selectDate = date;
            requestGetUserSignList(date);
        }
    }

    /**
     * 获取Bundle数据
     */
    private void getBundleData() {
        teamID = getIntent().getStringExtra("teamID");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The map must exist before any response or click, because bindData clears it and
        // setSelectSignDateList reads it.
        signDateModels = new HashMap<String, ArrayList<SignModel>>();
        Calendar calendar = Calendar.getInstance();
        selectDate = TimesUtils.getDateStr(new Date(), "yyyy-MM-dd");
        calendar.setTime(new Date());

        int years = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added for the header and for showCalendar.
        int month = calendar.get(Calendar.MONTH) + 1;
        calendar_month_tv.setText(new StringBuilder(String.valueOf(years))
                .append("年").append(month).append("月").toString());
        signCalendar.showCalendar(years, month);

        requestGetUserSignList(selectDate);
        signCalendarAdapter = new SignDetailCalendarAdapter(this);
        sign_record_lv.setAdapter(signCalendarAdapter);
    }

    /**
     * 获取签到列表
     */
    private void requestGetUserSignList(String data) {

        // The dialog is created once and reused. Each request shows it, and the callback dismisses
        // it on success and on failure.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
            progressDialog.setTextRes(R.string.please_wait_text);
        }
        progressDialog.show();

        String currentUserID = UserConfig.getInstance(this).getUserID();
        // The day is sent as its start time, so "...-03-15" becomes "...-03-15 00:00:00". The
        // request also carries the intent's team ID and the stored current user ID.
        TeamApiClient.getInstance().getUserSignList(this,
                teamID,
                currentUserID,
                new StringBuilder(String.valueOf(data)).append(" 00:00:00").toString(),
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        if (isSuccess) {
                            GetUserSignBinding getUserSignBinding = (GetUserSignBinding) modelBinding;
                            List<SignModel> displayData = getUserSignBinding.getDisplayData();
                            bindData(displayData);
                        } else {
                            ToastUtil.show(SignDetailCalendarActivity.this, modelBinding.getDisplayData().toString());
                        }
                        progressDialog.dismiss();
                    }
                });

    }

    /**
     * 绑定数据
     */
    private void bindData(List<SignModel> displayData) {
        // Clearing first means marks from a previously loaded month disappear even when the new
        // response is empty.
        signDateModels.clear();
        if (displayData != null && displayData.size() > 0) {
            for (int i = 0; i < displayData.size(); i++) {
                SignModel signModel = displayData.get(i);
                // Each sign time is reduced to its yyyy-MM-dd day, so all records of one day share
                // a list, in response order.
                String signDate = TimesUtils.getDateStr(TimesUtils.getDate(signModel.getSignTime()), "yyyy-MM-dd");
                if (signDateModels.containsKey(signDate)) {
                    ArrayList<SignModel> signModels = signDateModels.get(signDate);
                    signModels.add(signModel);
                    signDateModels.put(signDate, signModels);
                } else {
                    ArrayList<SignModel> signModels = new ArrayList<SignModel>();
                    signModels.add(signModel);
                    signDateModels.put(signDate, signModels);
                }
            }

            // Counts distinct days with records, not records: three sign-ins on one day count
            // once.
            sign_count_tv.setText(getString(R.string.sign_currentMonth_count, String.valueOf(signDateModels.size())));
            sign_record_ll.setVisibility(View.VISIBLE);
            setSelectSignDateList();
            setSelectBindData();
        } else {
            // Even with no records, the selected day is still highlighted and old marks are
            // removed. The record section is hidden rather than refilled.
            setSelectSignDateList();
            sign_count_tv.setText(R.string.sign_currentMonth_empty);
            sign_record_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 设置有考勤状态的日期数据并显示
     */
    private void setSelectSignDateList() {
        // These are parallel lists: entry i of selectColors is the drawable for date i of
        // selectDates.
        ArrayList<String> selectDates = new ArrayList<String>();
        ArrayList<Integer> selectColors = new ArrayList<Integer>();
        for (String key : signDateModels.keySet()) {
            selectDates.add(key);
            selectColors.add(R.drawable.sign_calendar_mark);
        }
        // The selected day is appended last, so it is painted even when it has no records. It gets
        // the sign-select drawable if it has records and the normal-select drawable if not.
        if (signDateModels.get(selectDate) != null) {
            selectDates.add(selectDate);
            selectColors.add(R.drawable.sign_calendar_sign_select);
        } else {
            selectDates.add(selectDate);
            selectColors.add(R.drawable.sign_calendar_normal_select);
        }
        signCalendar.removeAllBgColor();
        signCalendar.setCalendarDaysBgColors(selectDates, selectColors);
    }

    /**
     * 绑定日历点击的数据
     */
    private void setSelectBindData() {
        // The adapter is cleared before the refill, so the list holds only the selected day's
        // records. Both branches set the header to the selected day in MM月dd日 form.
        ArrayList<SignModel> daySignModels = signDateModels.get(selectDate);
        signCalendarAdapter.clearModel();
        if (daySignModels != null && daySignModels.size() > 0) {
            sign_date_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM月dd日"));
            signCalendarAdapter.addModels(daySignModels);
            signCalendarAdapter.notifyDataSetChanged();
        } else {
            sign_date_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM月dd日"));
            signCalendarAdapter.notifyDataSetChanged();
        }
    }

}
