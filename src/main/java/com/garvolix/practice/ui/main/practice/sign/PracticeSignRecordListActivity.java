/*
 * Shows, for one team and one day, which members signed in and which did not. getSignList loads
 * that day's sign records into the signed list and, on success, calls getMemberList. getMemberList
 * gathers the leader, admins and ordinary members, drops those found in the sign records and shows
 * the rest as unsigned. The two requests must run in this order, because the second reads the
 * signListData written by the first. The arrow buttons step the day by one and the calendar screen
 * picks one; both go through refreshSignList, and days after the current moment are refused with a
 * toast.
 */
package com.garvolix.practice.ui.main.practice.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.SignModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getMembers.TeamGetMembersResult;
import com.garvolix.practice.network.http.team.getSignList.GetSignListBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.practice.sign.adapter.PracticeSignFalseAdapter;
import com.garvolix.practice.ui.main.practice.sign.adapter.PracticeSignTrueAdapter;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.listview.ListViewForScrollView;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PracticeSignRecordListActivity extends BaseActivity {

    private TextView sign_record_date_tv;
    private ImageView sign_pre_day_tv;
    private ImageView sign_next_day_tv;
    private TextView sign_true_tv;
    private TextView sign_false_tv;
    private ListViewForScrollView sign_true_lv;
    private ListViewForScrollView sign_false_lv;
    /**
     * Wraps the scroll view that holds both lists. It shows a spinner during requests and a
     * clickable retry view after a failure.
     */
    private LoadingLayout loadingLayout;

    private PracticeSignFalseAdapter signFalseAdapter;
    private PracticeSignTrueAdapter signTrueAdapter;

    /**
     * The team whose sign records and members are listed, read from the "teamID" extra.
     */
    private String teamID = "";
    /**
     * The selected day as a date string without a time part; getSignList adds start-of-day and
     * end-of-day times to it.
     */
    private String currentDate;

    /**
     * The sign records for currentDate, replaced on each successful getSignList; getMemberList
     * reads them to filter out members who signed.
     */
    private List<SignModel> signListData;
    private String signTimeStamp = "";
    private String endTimeStamp = "";
    /**
     * A working list rebuilt on each successful member request. After filtering it holds only the
     * unsigned members that are handed to signFalseAdapter.
     */
    private List<HttpUserModel> memeberListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_sign_record_list);
        initTitleBar();
        initLoadingLayout();
        initContentView();
        initData();
    }

    /**
     * <p>标题</p>
     */
    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.shixi_sign_record_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_sign_record_title, DefaultTitleBarFragment.newInstance(builder));
    }

    /**
     * The null check wraps the content view only once. Both the retry click and the empty click
     * re-run getSignList for the current day, which reloads the members as well.
     */
    private void initLoadingLayout(){
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.sign_record_content_sv));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    getSignList();
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    getSignList();
                }
            });
            // The spinner shows from the start, before initData sends the first request.
            loadingLayout.showLoading();
        }
    }

    private void initContentView(){
        sign_record_date_tv = (TextView) findViewById(R.id.sign_record_date_tv);
        sign_record_date_tv.setOnClickListener(onClick());

        sign_pre_day_tv = (ImageView) findViewById(R.id.sign_pre_day_tv);
        sign_pre_day_tv.setOnClickListener(onClick());

        sign_next_day_tv = (ImageView) findViewById(R.id.sign_next_day_tv);
        sign_next_day_tv.setOnClickListener(onClick());

        sign_false_tv = (TextView) findViewById(R.id.sign_false_tv);
        sign_false_tv.setOnClickListener(onClick());

        sign_false_lv = (ListViewForScrollView) findViewById(R.id.sign_false_lv);
        sign_false_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Unsigned rows are HttpUserModel members. Tapping one opens that person's profile
                // by user ID, and a null item is ignored.
                HttpUserModel teamMemberModel = signFalseAdapter.getItem(position);
                if(teamMemberModel != null) {
                    Intent intent=new Intent();
                    intent.setClass(PracticeSignRecordListActivity.this,FindPeopleDetailActivity.class);
                    intent.putExtra("userID",teamMemberModel.getUserID());
                    startActivity(intent);
                }
            }
        });

        sign_true_tv = (TextView) findViewById(R.id.sign_true_tv);
        sign_true_tv.setOnClickListener(onClick());
        
        sign_true_lv = (ListViewForScrollView) findViewById(R.id.sign_true_lv);
        sign_true_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // Signed rows are SignModel records passed whole as a Serializable extra.
                // PracticeSignDetailActivity reads it back under the same "signModel" key.
                intent.putExtra("signModel", (Serializable) signTrueAdapter.getItem(position));
                intent.setClass(PracticeSignRecordListActivity.this,PracticeSignDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private View.OnClickListener onClick(){
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.sign_record_date_tv://日历
                        Intent intent = new Intent(PracticeSignRecordListActivity.this,PracticeSignCalendarActivity.class);
                        intent.putExtra("date", currentDate);
                        // The same constant is the request code here and the result code set by
                        // the calendar screen, and onActivityResult checks both.
                        startActivityForResult(intent,CommonUtil.RESULT_CODE_SIGN_CALENDAR);
                        break;
                    case R.id.sign_pre_day_tv://前一天
                        getNextDay(-1);
                        break;
                    case R.id.sign_next_day_tv://后一天
                        getNextDay(1);
                        break;
                    case R.id.sign_false_tv://未签到
                        // This toggles the unsigned list. The right-hand arrow points up when the
                        // list is open and down when it is closed, while the left drawable stays
                        // the same.
                        signFalseExpand = !signFalseExpand;
                        if (signFalseExpand) {
                            sign_false_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mark_line_img),
                                    null, getResources().getDrawable(R.drawable.icon_arrow_black_up), null);
                            sign_false_lv.setVisibility(View.VISIBLE);
                        } else {
                            sign_false_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mark_line_img),
                                    null, getResources().getDrawable(R.drawable.icon_arrow_black_down), null);
                            sign_false_lv.setVisibility(View.GONE);
                        }
                        sign_false_tv.requestFocus();
                        break;
                }
            }
        };
        return click;
    }

    /**
     * Whether the unsigned list is expanded. initData resets it to collapsed, and taps on the list
     * header flip it.
     */
    private boolean signFalseExpand = false;
    /**
     * <p>初始化数据</p>
     */
    private void initData() {
        signFalseExpand = false;
        signListData = new ArrayList<SignModel>();
        memeberListData = new ArrayList<HttpUserModel>();
        teamID = getIntent().getStringExtra("teamID");
        // The screen starts on today, and the header text is formatted from the same string.
        currentDate = TimesUtils.getDateStr(new Date());
        sign_record_date_tv.setText(TimesUtils.getDateChineStr(TimesUtils.getDate(currentDate)));

        signFalseAdapter = new PracticeSignFalseAdapter(this);
        sign_false_lv.setAdapter(signFalseAdapter);

        //已经签到的
        signTrueAdapter = new PracticeSignTrueAdapter(this);
        sign_true_lv.setAdapter(signTrueAdapter);

        getSignList();
    }

    /**
     * <p>签到列表</p>
     */
    private void getSignList() {
        signTimeStamp = currentDate;
        endTimeStamp = currentDate;
        // Only page 1 is requested, with a page size of 2000, so one response is expected to carry
        // the whole day.
        Integer page = 1;
        Integer pagesize = 2000;
        // An empty day string sends empty bounds; otherwise the range runs from 00:00:00 to
        // 23:59:59 of currentDate.
        TeamApiClient.getInstance().getSignList2(this,"", teamID, !StringUtils.isEmpty(signTimeStamp) ? signTimeStamp + " 00:00:00" : "", !StringUtils.isEmpty(endTimeStamp) ? endTimeStamp + " 23:59:59" : "", page, pagesize, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> bindingModel, boolean success) {
                if (success) {
                    GetSignListBinding getSignListBinding = ((GetSignListBinding) bindingModel);
                    signListData = getSignListBinding.getDisplayData();

                    // Clearing before adding stops records of the previously shown day from
                    // staying in the list.
                    signTrueAdapter.clearModel();
                    signTrueAdapter.addModels(signListData);
                    signTrueAdapter.notifyDataSetChanged();
                    sign_true_tv.setText(getString(R.string.shixi_sign_true_text, signListData.size() + ""));

                    // The member request starts only after signListData is stored, because its
                    // filtering step reads it.
                    getMemberList();
                } else {
                    // On failure the retry view replaces the spinner, and error text is shown only
                    // when the binding carries display data.
                    loadingLayout.showClickView();
                    if (bindingModel.getDisplayData() != null) {
                        ToastUtil.show(PracticeSignRecordListActivity.this, bindingModel.getDisplayData().toString());
                    }
                }
            }
        });
    }

    private void getMemberList(){
        TeamApiClient.getInstance().getMembers(this,teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> bindingModel, boolean success) {
                if (success) {
                    memeberListData.clear();
                    TeamGetMembersResult.TeamGetMembersResultData teamMembers =
                            (TeamGetMembersResult.TeamGetMembersResultData) bindingModel.getDisplayData();

                    // Members are added as leader, then admins, then ordinary members; a null or
                    // empty group is skipped.
                    HttpUserModel teamLeader = teamMembers.getTeamLeader();
                    if(teamLeader != null){
                        memeberListData.add(teamLeader);
                    }

                    List<HttpUserModel> teamAdmins = teamMembers.getTeamAdmins();
                    if(teamAdmins!=null && teamAdmins.size()>0){
                        memeberListData.addAll(teamAdmins);
                    }

                    List<HttpUserModel> teamNormals = teamMembers.getTeamMembers();
                    if (teamNormals != null && teamNormals.size() > 0) {
                        memeberListData.addAll(teamNormals);
                    }

                    // The header is rewritten here, so after a date change it shows the new day
                    // only once both requests have succeeded.
                    sign_record_date_tv.setText(TimesUtils.getDateChineStr(TimesUtils.getDate(currentDate)));
                    
                    //未签到的=团队成员-已签到
                    for(int i=0;i<signListData.size();i++){
                        SignModel model = signListData.get(i);
                        for(int j=0;j<memeberListData.size();j++){
                            HttpUserModel model2 = memeberListData.get(j);
                            if(model.getUserID().equals(model2.getUserID())){
                                memeberListData.remove(j);
                            }
                        }
                    }
                    signFalseAdapter.clearModel();
                    signFalseAdapter.addModels(memeberListData);
                    signFalseAdapter.notifyDataSetChanged();
                    sign_false_tv.setText(getString(R.string.shixi_sign_false_text,memeberListData.size()+""));
                    // The spinner is hidden only here, so the content appears only after both
                    // requests succeed.
                    loadingLayout.hideLoading();
                } else {
                    if (bindingModel.getDisplayData() != null) {
                        ToastUtil.show(PracticeSignRecordListActivity.this, bindingModel.getDisplayData().toString());
                    }
                    loadingLayout.showClickView();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only a result from the calendar screen is handled. That screen sets this code together
        // with an intent carrying "date".
        if( requestCode == CommonUtil.RESULT_CODE_SIGN_CALENDAR && resultCode == CommonUtil.RESULT_CODE_SIGN_CALENDAR) {
            String date = data.getStringExtra("date");
            if(!StringUtils.isEmpty(date)){
                Date currentDate = TimesUtils.getDate(date);
                // A picked day later than the current moment is refused with a toast, and the
                // shown day stays as it was.
                if (currentDate.compareTo(new Date()) > 0) {
                    ToastUtil.show(this, "还没到明天哦");
                }else{
                    refreshSignList(date);
                }
            }
        }
    }

    /**
     * <p>前一天、后一天</p>
     * @param num n天
     */
    private void getNextDay(int num){
        // Calendar.add shifts currentDate by num days and rolls over month and year ends; the
        // arrow buttons pass -1 or 1.
        Date chinaDate = TimesUtils.getDate(currentDate);
        Calendar c = Calendar.getInstance();
        c.setTime(chinaDate);
        c.add(Calendar.DATE, num);
        String findNextDate = TimesUtils.getDateLong(c.getTime().getTime());
        // A shifted day later than the current moment is refused with a toast, and the list is not
        // reloaded.
        if(c.getTime().compareTo(new Date())>0){
            ToastUtil.show(this, "还没到明天哦");
        }else{
            refreshSignList(findNextDate);
        }
    }

    /**
     * <p>刷新签到列表</p>
     * @param date 日期
     */
    private void refreshSignList(String date){
        // The spinner is shown before currentDate changes and the reload starts. Only a successful
        // member request hides it again; a failure swaps it for the retry view.
        loadingLayout.showLoading();
        currentDate = date;
        getSignList();
    }

}
