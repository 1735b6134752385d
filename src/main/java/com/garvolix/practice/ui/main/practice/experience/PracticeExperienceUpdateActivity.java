/*
 * Shows one internship experience as a list of rows and, in edit mode, saves every accepted change
 * to the server straight away. onCreate reads an isEdit flag and an experience model from the
 * intent, and initData builds cached row models from that model and fills the adapter. Tapping a
 * row opens a text editor for a result, or a date wheel. onActivityResult and the wheel callback
 * write the new text into the row and call saveExperience, which checks the required rows and
 * sends every field. A successful save swaps in the server's copy and broadcasts it; a confirmed
 * delete broadcasts and closes the screen.
 */
package com.garvolix.practice.ui.main.practice.experience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticeExperienceModel;
import com.garvolix.practice.network.http.practice.PracticeApiClient;
import com.garvolix.practice.network.http.practice.updateExperience.UpdateExperienceBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.edit.EditActivity;
import com.garvolix.practice.ui.main.edit.MultiLineEditActivity;
import com.garvolix.practice.ui.main.practice.experience.adapter.PracticeExperienceUpdateAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.WheelDialog;

import java.util.Date;

/**
 * 编辑我的实习经历界面
 */
public class PracticeExperienceUpdateActivity extends BaseActivity  {

    /**
     * Read from the intent with a default of false. It gates row clicks and the delete row, and is
     * passed into each row model.
     */
    private boolean isEdit;
    private ListView lv_list;
    private PracticeExperienceUpdateAdapter updateAdapter;
    /**
     * Must be non-null by the time initData runs, because every row getter reads it without a
     * check. It supplies the initial row values, the ID used by update and delete, and the dates
     * restored when a picked date is rejected. A successful save replaces it with the server's
     * copy.
     */
    private PracticeExperienceModel experienceModel;

    //公司名称
    private PracticeExperienceUpdateAdapter.MeExperienceModel companyNameModel;
    //公司地址
    private PracticeExperienceUpdateAdapter.MeExperienceModel companyAddrModel;
    //职位名称
    private PracticeExperienceUpdateAdapter.MeExperienceModel positionModel;
    //实习开始时间
    private PracticeExperienceUpdateAdapter.MeExperienceModel beginDateModel;
    //实习结束时间
    private PracticeExperienceUpdateAdapter.MeExperienceModel endDateModel;
    //实习内容
    private PracticeExperienceUpdateAdapter.MeExperienceModel contentModel;
    //联系人
    private PracticeExperienceUpdateAdapter.MeExperienceModel contactModel;
    //联系电话
    private PracticeExperienceUpdateAdapter.MeExperienceModel phoneModel;
    //证明单位
    private PracticeExperienceUpdateAdapter.MeExperienceModel organModel;

    /**
     * Set just before a delete request and cleared only when that request fails. The adapter's
     * delete callback checks it, so a second delete dialog cannot open while a request is pending.
     */
    private boolean isClickDelete = false;
    /**
     * Current begin and end strings used to check the date order in the wheel callback. The date
     * row getters seed them with the same formatted text they give their rows, so both sides start
     * in step.
     */
    private String beginTime = "";
    private String endTime = "";

    //progress dialog
    private ProgressDialogFragment.ProgressDialog progressDialog;

    /**
     * Both intent extras must be read before initView and initData, because the row getters need
     * isEdit and experienceModel. initView must run before initData, because initData attaches the
     * adapter to lv_list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_experience_update_layout);
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        experienceModel = (PracticeExperienceModel) getIntent().getSerializableExtra("experienceModel");

        initTitleBar();

        initView();

        initData();
    }

    /**
     * Puts a title bar fragment into its container; the back item only finishes this activity.
     */
    private void initTitleBar(){
        Builder builder = new Builder();
        builder.setLeftItemLeftImageRes(R.drawable.icon_back_black);
        builder.setTitleRes(R.string.shixi_me_profile_live);
        builder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeExperienceUpdateActivity.this.finish();
            }
        });

        replaceFragment(R.id.fl_practice_experience_update_title,
                DefaultTitleBarFragment.newInstance(builder));
    }

    /**
     * Rows react to clicks only in edit mode. Each row's result code is sent as the request code,
     * so onActivityResult can tell which row the returned value belongs to.
     */
    private void initView(){
        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isEdit){
                    PracticeExperienceUpdateAdapter.MeExperienceModel model =
                            updateAdapter.getItem(position);
                    // Any result code not listed in the switch, such as the spacer and delete rows
                    // if their codes match no case, passes through with no action.
                    int resultCode = model.getResultCode();

                    Intent intent = new Intent();
                    intent.putExtra("resultCode",model.getResultCode());
                    intent.putExtra("title",model.getTitleRes());
                    switch (resultCode){
                        //公司名称
                        case PracticeExperienceCreateActivity.RESULT_CODE_COMPANYNAME:
                        //公司地址
                        case PracticeExperienceCreateActivity.RESULT_CODE_COMPANYADDR:
                        //职位名称
                        case PracticeExperienceCreateActivity.RESULT_CODE_POSITION:
                        //联系人
                        case PracticeExperienceCreateActivity.RESULT_CODE_CONTACT:
                        //联系电话
                        case PracticeExperienceCreateActivity.RESULT_CODE_PHONE:
                        //证明单位
                        case PracticeExperienceCreateActivity.RESULT_CODE_ORGAN:
                            // Single-line rows open EditActivity with 20 as the "count" extra,
                            // plus the row's hint and current text.
                            intent.setClass(PracticeExperienceUpdateActivity.this,EditActivity.class);
                            intent.putExtra("count",20);
                            intent.putExtra("hintRes",model.getContentHintRes());
                            intent.putExtra("value",model.getContentText());
                            startActivityForResult(intent,resultCode);
                            break;
                        //实习时间
                        case PracticeExperienceCreateActivity.RESULT_CODE_BEGINDATE:
                        // Both date rows skip the edit screen and open the wheel, seeded with the
                        // row's current text.
                        case PracticeExperienceCreateActivity.RESULT_CODE_ENDDATE:
                            showWheelDialog(model.getContentText(),resultCode);
                            break;

                        //实习内容
                        case PracticeExperienceCreateActivity.RESULT_CODE_CONTENT:
                            // Same extras as the single-line rows, but MultiLineEditActivity gets
                            // 200 as the "count" extra.
                            intent.setClass(PracticeExperienceUpdateActivity.this,MultiLineEditActivity.class);
                            intent.putExtra("count",200);
                            intent.putExtra("hintRes",model.getContentHintRes());
                            intent.putExtra("value",model.getContentText());
                            startActivityForResult(intent,resultCode);
                            break;
                    }
                }
            }
        });
    }

    /**
     * The order of addModel calls is the order of rows on screen. Each getter also caches its
     * model in a field, and saveExperience and onActivityResult read those fields directly, so
     * this method must run before either of them.
     */
    private void initData(){
        updateAdapter = new PracticeExperienceUpdateAdapter(this);
        updateAdapter.setOnExperienceActionListener(new PracticeExperienceUpdateAdapter.OnExperienceActionListener() {
            @Override
            public void deleteExperience() {
                // Ignores the tap while a delete request is pending.
                if(!isClickDelete){
                    showDeleteHintDialog();
                }
            }
        });

        updateAdapter.addModel(getCompanyNameModel());
        updateAdapter.addModel(getCompanyAddrModel());
        // Spacer row built from a view type alone. It has no content or result code set here, so
        // the click switch has nothing to match for it.
        updateAdapter.addModel(new PracticeExperienceUpdateAdapter
                .MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Line_10dip));
        updateAdapter.addModel(getPositionModel());
        updateAdapter.addModel(getBeginDateModel());
        updateAdapter.addModel(getEndDateModel());
        updateAdapter.addModel(getContentModel());
        updateAdapter.addModel(new PracticeExperienceUpdateAdapter
                .MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Line_10dip));
        updateAdapter.addModel(getContactModel());
        updateAdapter.addModel(getPhoneModel());
        updateAdapter.addModel(getOrganModel());

        // The delete row is appended last, and only in edit mode.
        if(isEdit){
            updateAdapter.addModel(new PracticeExperienceUpdateAdapter
                    .MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Delete_Experience));
        }

        lv_list.setAdapter(updateAdapter);
    }

    /** 获取公司名称Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getCompanyNameModel() {
        // Lazy getter: the model is built once from experienceModel and kept in its field. In
        // every row built here the third argument equals isEdit; the second is isEdit for company
        // name, address, position and both dates, and false for content, contact, phone and organ.
        if (companyNameModel == null) {
            companyNameModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content,
                    isEdit, isEdit ? true : false, R.string.shixi_companyName,
                    experienceModel.getCompanyName(),
                    PracticeExperienceCreateActivity.RESULT_CODE_COMPANYNAME,
                    R.string.shixi_experience_companyName_hint);
        }
        return companyNameModel;
    }

    /** 获取公司地址Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getCompanyAddrModel() {
        if (companyAddrModel == null) {
            companyAddrModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content,
                    isEdit, isEdit ? true : false, R.string.shixi_companyAddress,
                    experienceModel.getCompanyAddress(),
                    PracticeExperienceCreateActivity.RESULT_CODE_COMPANYADDR,
                    R.string.shixi_experience_companyAddress_hint);
        }
        return companyAddrModel;
    }

    /** 获取实习职位Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getPositionModel() {
        if (positionModel == null) {
            positionModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content,
                    isEdit, isEdit ? true : false, R.string.shixi_position,
                    experienceModel.getPositionName(),
                    PracticeExperienceCreateActivity.RESULT_CODE_POSITION,
                    R.string.shixi_experience_position_hint);
        }
        return positionModel;
    }

    /** 实习开始时间Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getBeginDateModel(){
        if(beginDateModel == null){
            // The row shows the stored begin date formatted by TimesUtils.getDateLong; the same
            // string seeds beginTime below.
            beginDateModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content,
                    isEdit, isEdit ? true : false, R.string.shixi_beginDate,
                    TimesUtils.getDateLong(experienceModel.getBeginDate()),
                    PracticeExperienceCreateActivity.RESULT_CODE_BEGINDATE,
                    R.string.shixi_experience_beginDate_hint);

            beginTime = TimesUtils.getDateLong(experienceModel.getBeginDate());
        }
        return beginDateModel;
    }

    /** 实习结束时间Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getEndDateModel() {
        if (endDateModel == null) {
            // Mirrors the begin date row: the formatted stored end date fills both the row and
            // endTime.
            endDateModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content,
                    isEdit, isEdit ? true : false, R.string.shixi_endDate,
                    TimesUtils.getDateLong(experienceModel.getEndDate()),
                    PracticeExperienceCreateActivity.RESULT_CODE_ENDDATE,
                    R.string.shixi_experience_endDate_hint);

            endTime = TimesUtils.getDateLong(experienceModel.getEndDate());
        }
        return endDateModel;
    }

    /** 实习内容Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getContentModel(){
        if (contentModel == null) {
            // The only row built with the vertical content view type; its click opens the
            // multi-line editor.
            contentModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content_Vertical,
                    false, isEdit, R.string.shixi_content,
                    experienceModel.getPracticeContent(),
                    PracticeExperienceCreateActivity.RESULT_CODE_CONTENT,
                    R.string.shixi_experience_content_hint);
        }
        return contentModel;
    }

    /** 联系人Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getContactModel() {
        if (contactModel == null) {
            contactModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content,
                    false, isEdit, R.string.shixi_contact, experienceModel.getContacts(),
                    PracticeExperienceCreateActivity.RESULT_CODE_CONTACT,
                    R.string.shixi_experience_contact_hint);
        }
        return contactModel;
    }

    /** 联系电话Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getPhoneModel() {
        if (phoneModel == null) {
            phoneModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content,
                    false, isEdit, R.string.shixi_contactPhone,
                    experienceModel.getContactPhone(),
                    PracticeExperienceCreateActivity.RESULT_CODE_PHONE,
                    R.string.shixi_experience_contactPhone_hint);
        }
        return phoneModel;
    }

    /** 证明单位Model */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getOrganModel() {
        if (organModel == null) {
            organModel = new PracticeExperienceUpdateAdapter.
                    MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content,
                    false, isEdit, R.string.shixi_organCode,
                    experienceModel.getOrganizationCode(),
                    PracticeExperienceCreateActivity.RESULT_CODE_ORGAN,
                    R.string.shixi_experience_organCode_hint);
        }
        return organModel;
    }

    /**
     * resultCode tells the callback which date was picked. Both date rows reach this method only
     * through the edit-mode click handler.
     */
    private void showWheelDialog(String time,final int resultCode){
        WheelDialog wheelDialog = new WheelDialog(this);
        wheelDialog.setSelectDate(true);
        wheelDialog.setSelectDateType(1);
        wheelDialog.setTime(time);
        wheelDialog.setTitle(this.getString(R.string.team_log_date_title));

        wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
            @Override
            public void onTime(String time) {
                // Starts true and turns false only when the new date breaks the order. That stops
                // saveExperience from sending a begin date later than the end date.
                boolean isUpdateEndBeginData = true;
                switch (resultCode) {
                    case PracticeExperienceCreateActivity.RESULT_CODE_BEGINDATE:
                        beginTime = time;
                        beginDateModel.setContentText(beginTime);
                        // The order check runs only when the other date is set. With no end date
                        // the new begin date is kept and saveExperience runs, but saveExperience
                        // then stops at its own empty end date check.
                        if (!StringUtils.isEmpty(endTime)) {
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            // compareTo is negative only when the end date is strictly before the
                            // begin date, so equal dates pass. For example, if endTime holds an
                            // earlier day than the one just picked for begin, status < 0 and the
                            // pick is rejected.
                            int status = endDate.compareTo(beginDate);
                            //结束时间小于开始时间
                            if (status < 0) {
                                isUpdateEndBeginData = false;
                                ToastUtil.show(PracticeExperienceUpdateActivity.this, "开始时间应该小于结束时间");
                                // Rejecting restores the begin date from experienceModel, which
                                // after a successful save is the server's copy rather than the
                                // value first passed in.
                                beginTime = TimesUtils.getDateLong(experienceModel.getBeginDate());
                                beginDateModel.setContentText(beginTime);
                            }
                        }
                        if(isUpdateEndBeginData){
                            saveExperience();
                        }
                        break;
                    case PracticeExperienceCreateActivity.RESULT_CODE_ENDDATE:
                        isUpdateEndBeginData = true;
                        endTime = time;
                        endDateModel.setContentText(endTime);

                        // Same check from the other side: a new end date earlier than beginTime
                        // gives a negative status and is rolled back to the stored end date.
                        if (!StringUtils.isEmpty(beginTime)) {
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int status = endDate.compareTo(beginDate);
                            //结束时间小于开始时间
                            if (status < 0) {
                                isUpdateEndBeginData = false;
                                ToastUtil.show(PracticeExperienceUpdateActivity.this, "结束时间应该大于开始时间");
                                endTime = TimesUtils.getDateLong(experienceModel.getEndDate());
                                endDateModel.setContentText(endTime);
                            }
                        }
                        if (isUpdateEndBeginData) {
                            saveExperience();
                        }
                        break;
                }
                // Runs in every case, so the row shows the picked date, or the restored one after
                // a rejection.
                updateAdapter.notifyDataSetChanged();
            }
        });
        wheelDialog.show();
    }

    /**
     * Reads every field from the cached row models, so initData must have run before this is
     * called. Company name, address, position, begin date and end date must be non-empty, and they
     * are checked in that order. The first empty one shows its own hint as a toast and the method
     * stops before any request. Content, contact, phone and organ may be empty. The "master" value
     * is always sent as an empty string.
     */
    private void saveExperience(){
        String experienceID = experienceModel.getExperienceID();
        String userID = UserConfig.getInstance(this).getUserID();
        String organizationCode = organModel.getContentText();
        String positionName = positionModel.getContentText();
        String practiceContent = contentModel.getContentText();
        String companyName = companyNameModel.getContentText();
        String companyAddress = companyAddrModel.getContentText();

        String beginDate = beginDateModel.getContentText();
        String endDate = endDateModel.getContentText();
        String contacts = contactModel.getContentText();
        String contactPhone = phoneModel.getContentText();
        String master = "";

        if(StringUtils.isEmpty(companyName)){
            ToastUtil.show(this,companyNameModel.getContentHintRes());
            return;
        }
        if(StringUtils.isEmpty(companyAddress)){
            ToastUtil.show(this,companyAddrModel.getContentHintRes());
            return;
        }

        if(StringUtils.isEmpty(positionName)){
            ToastUtil.show(this,positionModel.getContentHintRes());
            return;
        }
        if(StringUtils.isEmpty(beginDate)){
            ToastUtil.show(this,beginDateModel.getContentHintRes());
            return;
        }
        if(StringUtils.isEmpty(endDate)){
            ToastUtil.show(this,endDateModel.getContentHintRes());
            return;
        }

        // One progress dialog is created on first use and shared with the delete request.
        if(progressDialog == null){
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        }
        progressDialog.show(R.string.please_wait_text);

        // These locals shadow the beginTime and endTime fields. They hold the row strings parsed
        // by TimesUtils.getDate and turned into epoch milliseconds through Date.getTime.
        long beginTime = TimesUtils.getDate(beginDate).getTime();
        long endTime = TimesUtils.getDate(endDate).getTime();

        PracticeApiClient.getInstance().updateExperience(this,experienceID,userID,
                organizationCode,positionName,practiceContent,companyName,companyAddress,
                beginTime,endTime,contacts,contactPhone,master,
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        // Dismissed first on both success and failure, so the dialog never stays
                        // on screen after a reply.
                        progressDialog.dismiss();
                        // On failure the rows keep the user's new text, while experienceModel
                        // stays as it was.
                        if (isSuccess) {
                            ToastUtil.show(PracticeExperienceUpdateActivity.this, "实习经历更新成功");
                            UpdateExperienceBinding updateExperienceBinding = (UpdateExperienceBinding) (modelBinding);
                            // On success, experienceModel is replaced by the server's copy when one
                            // is returned. Later date reverts and the experience ID used for delete
                            // come from this copy.
                            PracticeExperienceModel displayData = updateExperienceBinding.getDisplayData();

                            if (displayData != null) {
                                experienceModel = displayData;
                                // The update broadcast is sent only when the server returned data;
                                // otherwise success shows just the toast.
                                sendExperienceBroadcastReceiver("experience_update",experienceModel);
                            }
                        } else {
                            ToastUtil.show(PracticeExperienceUpdateActivity.this, "实习经历更新失败");
                        }
                    }
                });
    }

    //刷新经历
    private void sendExperienceBroadcastReceiver(String refresh_type,PracticeExperienceModel experienceModel){
        // Listeners tell updates from deletes by the "refresh_type" extra and get the model under
        // "experienceModel". Both go out through UpdateBroadcastReceiver with the Experience
        // update type.
        Intent data = new Intent();
        data.putExtra("refresh_type",refresh_type);
        data.putExtra("experienceModel",experienceModel);
        UpdateBroadcastReceiver.sendTeamReceive(this,UpdateBroadcastReceiver.UpdateType.Experience,data);
    }

    //删除弹框
    private void showDeleteHintDialog(){
        // Only confirming starts the delete request; cancelling does nothing, and isClickDelete
        // stays false.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener(){
            @Override
            public void onConfirm() {
                deleteExperienceHttp();
             }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.show(R.string.shixi_experience_delete_hint,0,false);
    }

    /**
     * isClickDelete is set before the request is sent, and experienceID comes from the current
     * experienceModel, which may be the server's copy from an earlier save.
     */
    private void deleteExperienceHttp(){
        if(progressDialog == null){
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        }
        progressDialog.show(R.string.please_wait_text);
        isClickDelete = true;
        final String experienceID = experienceModel.getExperienceID();
        PracticeApiClient.getInstance().deleteExperience(this,experienceID,new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // On success the delete broadcast is sent only if the response carries a model,
                // but the screen closes either way. On failure isClickDelete is cleared so the
                // delete row can be tapped again.
                progressDialog.dismiss();
                if(isSuccess){
                    UpdateExperienceBinding updateExperienceBinding = (UpdateExperienceBinding)(modelBinding);
                    // This local shadows the field; it holds the model returned by the delete
                    // response.
                    PracticeExperienceModel experienceModel = updateExperienceBinding.getDisplayData();

                    if(experienceModel != null){
                        sendExperienceBroadcastReceiver("experience_delete",experienceModel);
                    }
                    finish();
                    ToastUtil.show(PracticeExperienceUpdateActivity.this,"删除实习经历成功");
                }else{
                    isClickDelete = false;
                    ToastUtil.show(PracticeExperienceUpdateActivity.this,"删除实习经历失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            String currentValue = data.getStringExtra("value");
            if(!StringUtils.isEmpty(currentValue)){
                if(requestCode == PracticeExperienceCreateActivity.RESULT_CODE_COMPANYNAME && resultCode == PracticeExperienceCreateActivity.RESULT_CODE_COMPANYNAME){
                    companyNameModel.setContentText(currentValue);
                }else if(requestCode == PracticeExperienceCreateActivity.RESULT_CODE_COMPANYADDR && resultCode == PracticeExperienceCreateActivity.RESULT_CODE_COMPANYADDR){
                    companyAddrModel.setContentText(currentValue);
                }else if(requestCode == PracticeExperienceCreateActivity.RESULT_CODE_POSITION && resultCode == PracticeExperienceCreateActivity.RESULT_CODE_POSITION){
                    positionModel.setContentText(currentValue);
                }else if(requestCode == PracticeExperienceCreateActivity.RESULT_CODE_CONTENT && resultCode == PracticeExperienceCreateActivity.RESULT_CODE_CONTENT){
                    contentModel.setContentText(currentValue);
                }else if(requestCode == PracticeExperienceCreateActivity.RESULT_CODE_CONTACT && resultCode == PracticeExperienceCreateActivity.RESULT_CODE_CONTACT){
                    contactModel.setContentText(currentValue);
                }else if(requestCode == PracticeExperienceCreateActivity.RESULT_CODE_PHONE && resultCode == PracticeExperienceCreateActivity.RESULT_CODE_PHONE){
                    phoneModel.setContentText(currentValue);
                }else if(requestCode == PracticeExperienceCreateActivity.RESULT_CODE_ORGAN && resultCode == PracticeExperienceCreateActivity.RESULT_CODE_ORGAN){
                    organModel.setContentText(currentValue);
                }
                // Any non-empty value reaches these two lines, even when no row matched. Every
                // edit is saved at once; there is no separate save step.
                updateAdapter.notifyDataSetChanged();
                saveExperience();
            }
        }
    }
}
