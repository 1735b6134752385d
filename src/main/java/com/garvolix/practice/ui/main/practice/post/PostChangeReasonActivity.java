/*
 * Collects the reason for a post change and the actual end date of the previous post, then moves
 * on to the next step of the change flow. Values go through the shared PostParamsConfig instance:
 * changeType and the previous start time are read in getBundleData, and the reason and end date
 * are written there before the next activity starts. Leaving through the title bar or the back key
 * clears that config.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.WheelDialog;

import java.util.Date;

public class PostChangeReasonActivity extends BaseActivity {
    private EditText post_reason_et;
    private Button post_change_btn;
    /**
     * Maximum reason length, used both for the input filter and for the n/200 counter text.
     */
    private int count = 200;
    private TextView tv_count;
    private TextView post_preDate_tv;
    /**
     * Chosen end date string. It is null until the wheel picker returns and is reset to empty when
     * the date is rejected.
     */
    private String selectTime;
    /**
     * Set once submission passes validation so a second tap cannot open the next screen twice. The
     * activity finishes right after, so the flag is never reset.
     */
    private boolean isClickNext;

    private PostParamsConfig postParamsConfig;
    private String prePracticeStartTime = "";
    /**
     * A value of 1 leads to PostEditActivity and 2 to MyPostTypeActivity in postChangeNext.
     */
    private int changeType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getBundleData runs before the views are built because the date check, the submit branch
        // and the back handlers all use the config values and instance it sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_change_reason);
        getBundleData();
        initTitleBar();
        initContentView();
    }
    private void  getBundleData(){
        postParamsConfig = PostParamsConfig.getInstance(this);
        changeType = postParamsConfig.getChangeType();
        prePracticeStartTime = postParamsConfig.getPreStartTime();
    }

    /**
     * The back arrow clears the shared config and closes the screen, the same as the hardware back
     * key.
     */
    private void initTitleBar() {
        replaceFragment(R.id.fl_post_reason_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postParamsConfig.clear();
                        finish();
                    }
                })
                .setTitleRes(R.string.post_change_reason_title)));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            postParamsConfig.clear();
            finish();
            res=false;
        }else{
            res= super.onKeyDown(keyCode,event);
        }
        return res;
    }

    private void initContentView(){
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_count.setText("0/"+count);

        post_reason_et = (EditText) findViewById(R.id.post_reason_et);
        // The filter caps input at 200 characters, so the counter cannot go past 200/200.
        post_reason_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        post_reason_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback's count parameter shadows the field, so the limit is read through
                // PostChangeReasonActivity.this.
                tv_count.setText(s.length()+"/"+PostChangeReasonActivity.this.count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        post_preDate_tv = (TextView) findViewById(R.id.post_preDate_tv);
         post_preDate_tv.setOnClickListener(onClick());
        post_change_btn = (Button) findViewById(R.id.post_change_btn);
        post_change_btn.setOnClickListener(onClick());
    }
    /**
     * Returns a new listener on each call. Both views share it, switching on their id to pick the
     * date picker or the submit path.
     */
    private View.OnClickListener onClick(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.post_preDate_tv:
                        showWheelDialog(selectTime);
                        break;
                    case R.id.post_change_btn:
                        if(!isClickNext){
                            postChangeNext();
                        }
                        break;
                }
            }
        };
        return onClickListener;
    }

    /**
     * Opens the date picker preset to the current selection, which is null on first use.
     */
    private void showWheelDialog(String time) {
        WheelDialog wheelDialog = new WheelDialog(this);
        wheelDialog.setSelectDate(true);
        wheelDialog.setSelectDateType(2);
        wheelDialog.setTime(time);
        wheelDialog.setTitle(getString(R.string.team_log_date_title));
        wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
            @Override
            public void onTime(String time) {
                selectTime = time;
                post_preDate_tv.setText(selectTime);
                // The check runs only when a previous start time is known. A date earlier than
                // that start is rejected with a toast and the field is cleared; the same date is
                // accepted because compareTo returns 0.
                if(!StringUtils.isEmpty(prePracticeStartTime)){
                    Date selectDate = TimesUtils.getDate(selectTime);
                    Date prePracticeStartDate = TimesUtils.getDate(prePracticeStartTime);
                    int compareTo = selectDate.compareTo(prePracticeStartDate);
                    if(compareTo < 0){
                        ToastUtil.show(PostChangeReasonActivity.this, "前一岗位的实际结束时间应该大于前一岗位开始时间");
                        selectTime = "";
                        post_preDate_tv.setText(selectTime);
                    }
                }
            }
        });
        wheelDialog.show();
    }

    /**
     * Validates in order: an empty reason focuses the field and shows a hint, then a missing date
     * shows its own hint. Only when both are present are they written to PostParamsConfig and the
     * next screen opened.
     */
    private void postChangeNext(){

        String changeReason = post_reason_et.getText().toString();
        if(StringUtils.isEmpty(changeReason)){
            post_reason_et.requestFocus();
            ToastUtil.show(this, R.string.post_change_reason_hint);
        }else  if(StringUtils.isEmpty(selectTime)){
            ToastUtil.show(this, R.string.post_change_pre_hint);
        }else{
            isClickNext = true;
            Intent intent = new Intent();
            // The config is updated before startActivity so the next screen finds the end date and
            // reason already stored.
            postParamsConfig.setActualEndTime(selectTime);
            postParamsConfig.setChangeReason(changeReason);
            switch (changeType){

                case 1:
                    intent.setClass(this,PostEditActivity.class);
                    break;
                case 2:
                    intent.setClass(this,MyPostTypeActivity.class);
                    break;
            }
            startActivity(intent);
            // Finishes so this screen leaves the back stack. Unlike the back paths, this one keeps
            // the shared config because the next step still needs it.
            finish();
        }
    }

}
