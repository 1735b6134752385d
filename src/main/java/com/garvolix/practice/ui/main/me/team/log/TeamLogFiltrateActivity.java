/*
 * Collects log filter criteria (chosen team members, checked log types and a begin/end date range)
 * and hands them back to the calling screen when the title bar's confirm item is tapped. The
 * screen is built in a fixed order: the title bar first, then the views are bound, then initData
 * reads teamID and fills the member grid. Tapping the grid's trailing cell opens
 * TeamLogFiltrateMemberActivity with request code 1008, and onActivityResult swaps in the members
 * it returns. Check box listeners keep logTypes in step with the boxes, and the date picker
 * callback rejects a range whose end falls before its begin.
 */
package com.garvolix.practice.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.TeamLogType;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamMemberAdapter;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.GridViewForScrollView;
import com.garvolix.practice.widget.WheelDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 团队日志筛选
 *
 */

public class TeamLogFiltrateActivity extends BaseActivity {

    private GridViewForScrollView log_filtrate_gv;
    private CheckBox log_filtrate_day_cb, log_filtrate_week_cb, log_filtrate_month_cb;
    private TextView log_filtrate_startDate_tv, log_filtrate_endDate_tv;
    private MeTeamMemberAdapter memberAdapter;
    /**
     * The launching intent, reused as the result intent: confirm writes the filter extras into
     * this same object, so the result also carries whatever the caller sent, such as teamID.
     */
    private Intent intent;
    private String teamID;

    /**
     * Members returned by the selection screen. It starts empty and onActivityResult replaces it
     * rather than adding to it. Its size is also the grid position of the add cell.
     */
    private List<HttpUserModel> teamMemberModels;
    /**
     * String forms of the TeamLogType values whose boxes are checked; each value is kept at most
     * once.
     */
    private ArrayList<String> logTypes;
    /**
     * An empty string means that bound is unset. The values are set only through the wheel dialog
     * and go back to empty when the range check fails.
     */
    protected String beginTime = "", endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_log_filtrate_layout);
        onInitView();
    }

    /**
     * 加载视图
     */
    public void onInitView() {
        initTitleBar();
        // Views must be bound before initData, which attaches the adapter and click listener to
        // log_filtrate_gv. The confirm listener reads intent only when tapped, so initTitleBar may
        // run before intent is assigned.
        initContentView();
        initData();
    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.team_log_select_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightItemTextRes(R.string.team_confirm_text).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast depends on the list's runtime type being serializable. The list
                        // is created as an ArrayList here or comes back from getSerializableExtra.
                        intent.putExtra("teamMemberModels", (Serializable) teamMemberModels);
                        intent.putExtra("logTypes", logTypes);
                        intent.putExtra("beginTime", beginTime);
                        intent.putExtra("endTime", endTime);
                        // The caller has to match this result code to read the extras; beginTime
                        // and endTime are sent as empty strings when unset.
                        setResult(CommonUtil.RESULT_CODE_TEAM_LOG_FILTRATE, intent);
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_log_filtrate_title, DefaultTitleBarFragment.newInstance(builder));
    }

    /**
     * 加载内容视图
     */
    private void initContentView() {
        log_filtrate_gv = (GridViewForScrollView)findViewById(R.id.log_filtrate_gv);
        log_filtrate_day_cb = (CheckBox)findViewById(R.id.log_filtrate_day_cb);
        log_filtrate_day_cb.setOnCheckedChangeListener(checkChangeListener());
        log_filtrate_week_cb = (CheckBox)findViewById(R.id.log_filtrate_week_cb);
        log_filtrate_week_cb.setOnCheckedChangeListener(checkChangeListener());
        log_filtrate_month_cb = (CheckBox)findViewById(R.id.log_filtrate_month_cb);
        log_filtrate_month_cb.setOnCheckedChangeListener(checkChangeListener());

        log_filtrate_startDate_tv = (TextView)findViewById(R.id.log_filtrate_startDate_tv);
        log_filtrate_startDate_tv.setOnClickListener(clickListener());
        log_filtrate_endDate_tv = (TextView)findViewById(R.id.log_filtrate_endDate_tv);
        log_filtrate_endDate_tv.setOnClickListener(clickListener());
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        intent = getIntent();
        teamID = intent.getStringExtra("teamID");
        teamMemberModels = new ArrayList<HttpUserModel>();
        logTypes = new ArrayList<String>();
        memberAdapter = new MeTeamMemberAdapter(this);
        memberAdapter.addModels(teamMemberModels);
        // Appends a null entry after the members, so with 3 members it lands at position 3. That
        // is the only position the item click handler reacts to.
        memberAdapter.addModel(null);
        log_filtrate_gv.setAdapter(memberAdapter);
        log_filtrate_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on member cells (positions below the list size) do nothing.
                if(teamMemberModels != null && teamMemberModels.size() == position){//点击加号，跳转到选择成员页面
                    Intent intent = new Intent();
                    intent.putExtra("teamID", teamID);
                    intent.setClass(TeamLogFiltrateActivity.this, TeamLogFiltrateMemberActivity.class);
                    // 1008 must match the request code checked in onActivityResult, and the member
                    // screen also answers with result code 1008.
                    startActivityForResult(intent, 1008);
                }
            }
        });
    }

    /**
     * 监听checkBox的状态改变事件
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener(){
        // Each call builds a new listener, but every box shares the same logic, which picks its
        // branch by the clicked view's id.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()){
                    case R.id.log_filtrate_day_cb:
                        if(isChecked){
                            String logType_day = String.valueOf(TeamLogType.Day.getType());
                            // The contains check keeps each type listed once even if the checked
                            // callback fires again for a box that is already checked.
                            if(!logTypes.contains(logType_day)){
                                logTypes.add(logType_day);
                            }
                            // Selected boxes get title_bg with brown text; unselected ones get
                            // edit_all_bg with the black content color.
                            log_filtrate_day_cb.setBackgroundResource(R.drawable.title_bg);
                            log_filtrate_day_cb.setTextColor(getResources().getColor(R.color.app_text_brown_color));
                        }else{
                            // The argument is a String, so this calls List.remove(Object) and
                            // drops the matching value rather than an index.
                            logTypes.remove(String.valueOf(TeamLogType.Day.getType()));
                            log_filtrate_day_cb.setBackgroundResource(R.drawable.edit_all_bg);
                            log_filtrate_day_cb.setTextColor(getResources().getColor(R.color.app_black_content_color));
                        }
                        break;
                    case R.id.log_filtrate_week_cb:
                        if(isChecked){
                            String logType_day = String.valueOf(TeamLogType.Week.getType());
                            if(!logTypes.contains(logType_day)){
                                logTypes.add(logType_day);
                            }
                            log_filtrate_week_cb.setBackgroundResource(R.drawable.title_bg);
                            log_filtrate_week_cb.setTextColor(getResources().getColor(R.color.app_text_brown_color));
                        }else{
                            logTypes.remove(String.valueOf(TeamLogType.Week.getType()));
                            log_filtrate_week_cb.setBackgroundResource(R.drawable.edit_all_bg);
                            log_filtrate_week_cb.setTextColor(getResources().getColor(R.color.app_black_content_color));
                        }
                        break;
                    case R.id.log_filtrate_month_cb:
                        if(isChecked){
                            String logType_day = String.valueOf(TeamLogType.Month.getType());
                            if(!logTypes.contains(logType_day)){
                                logTypes.add(logType_day);
                            }
                            log_filtrate_month_cb.setBackgroundResource(R.drawable.title_bg);
                            log_filtrate_month_cb.setTextColor(getResources().getColor(R.color.app_text_brown_color));
                        }else{
                            logTypes.remove(String.valueOf(TeamLogType.Month.getType()));
                            log_filtrate_month_cb.setBackgroundResource(R.drawable.edit_all_bg);
                            log_filtrate_month_cb.setTextColor(getResources().getColor(R.color.app_black_content_color));
                        }
                        break;
                }
            }
        }; return onCheckedChangeListener;
    }

    /**
     * 监听点击事件
     */
    private View.OnClickListener clickListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The current text of the tapped field is handed to the dialog through setTime.
                // The view id goes along so the callback knows which field to fill.
                String time = "";
                switch (view.getId())
                {
                    case R.id.log_filtrate_startDate_tv:
                        time = log_filtrate_startDate_tv.getText().toString();
                        break;
                    case R.id.log_filtrate_endDate_tv:
                        time = log_filtrate_endDate_tv.getText().toString();
                        break;
                }
                showWheelDialog(time, view.getId());
            }
        };
        return onClickListener;
    }

    /**
     * 展示滚轮时间选择器
     * @param time 当前显示的时间
     * @param idRes 点击选择时间控件的id
     */
    private void showWheelDialog(String time, final int idRes) {
        WheelDialog wheelDialog = new WheelDialog(this);
        wheelDialog.setSelectDate(true);
        wheelDialog.setTime(time);
        wheelDialog.setTitle(getString(R.string.team_log_date_title));
        wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
            @Override
            public void onTime(String time) {
                switch (idRes){
                    case R.id.log_filtrate_startDate_tv:
                        // The new begin is shown first. Then, if an end is already set, both
                        // strings are parsed with TimesUtils.getDate. A negative
                        // endDate.compareTo(beginDate) means the end is earlier, so the new begin
                        // is cleared; equal dates give 0 and are kept.
                        beginTime = time;
                        log_filtrate_startDate_tv.setText(beginTime);
                        if(!StringUtils.isEmpty(endTime)){
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int compareTo = endDate.compareTo(beginDate);
                            if(compareTo < 0){
                                ToastUtil.show(TeamLogFiltrateActivity.this, "开始时间应该小于结束时间");
                                beginTime = "";
                                log_filtrate_startDate_tv.setText(beginTime);
                            }
                        }
                        break;
                    case R.id.log_filtrate_endDate_tv:
                        // This mirrors the begin branch: a new end earlier than the existing begin
                        // is cleared and the begin stays. The field just edited is always the one
                        // reset.
                        endTime = time;
                        log_filtrate_endDate_tv.setText(endTime);
                        if(!StringUtils.isEmpty(beginTime)){
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int compareTo = endDate.compareTo(beginDate);
                            if(compareTo < 0){
                                ToastUtil.show(TeamLogFiltrateActivity.this, "结束时间应该大于开始时间");
                                endTime = "";
                                log_filtrate_endDate_tv.setText(endTime);
                            }
                        }
                        break;
                }

            }
        }); wheelDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This matches only when the member screen confirmed. Its back button finishes without
        // setResult, so resultCode is RESULT_CANCELED and the current selection stays.
        if (requestCode == 1008 && resultCode == 1008) { //从选择成员页面返回成员列表
            // The adapter is cleared and refilled, and the null entry is appended again so the add
            // cell stays last and its position equals the new list size.
            memberAdapter.clearModel();
            teamMemberModels = (List<HttpUserModel>) data.getSerializableExtra("teamMemberList");
            memberAdapter.addModels(teamMemberModels);
            memberAdapter.addModel(null);
            memberAdapter.notifyDataSetChanged();
        }
    }
}
