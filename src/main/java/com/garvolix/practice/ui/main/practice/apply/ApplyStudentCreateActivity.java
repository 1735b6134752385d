/*
 * Builds one scrolling form where a student fills in an internship application and sends it to the
 * server. Each form row is a MeApplyModel that is created on first use, kept in a field, and added
 * in screen order to one ApplyStudentUpdateAdapter, along with spacer rows and a final button row.
 * Tapping a row switches on the row's result code to open a text editor activity, a region picker,
 * a date wheel or a yes/no picker. Each answer comes back through onActivityResult or a dialog
 * callback, is written into the same model, and the list is refreshed. The submit button reads
 * every model, checks required fields in a fixed order, then calls PracticeApiClient; on success
 * it posts the returned model on EventBus and closes.
 */
package com.garvolix.practice.ui.main.practice.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticeApplyModel;
import com.garvolix.practice.network.http.practice.PracticeApiClient;
import com.garvolix.practice.network.http.practice.application.PracticeApplicationBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment.ProgressDialog;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.edit.EditActivity;
import com.garvolix.practice.ui.main.edit.MultiLineEditActivity;
import com.garvolix.practice.ui.main.edit.SelectProvinceActivity;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentUpdateAdapter;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentUpdateAdapter.MeApplyModel;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentUpdateAdapter.OnApplyActionListener;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentUpdateAdapter.ViewType;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.PickerDialog;
import com.garvolix.practice.widget.WheelDialog;
import com.garvolix.practice.widget.WheelDialog.OnTimeListener;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 学生创建实习申请Activity
 */
public class ApplyStudentCreateActivity extends BaseActivity {

    private ListView lv_list;
    /**
     * Owns the row list. The row fields below point at the same instances this adapter holds as
     * items, so setting text on a field changes the visible row once notifyDataSetChanged runs.
     */
    private ApplyStudentUpdateAdapter updateAdapter;
    /**
     * Each row field stays null until its getter runs inside initData. savePracticeApply and
     * onActivityResult use these fields directly, so they depend on initData having run in
     * onCreate.
     */
    private MeApplyModel reasonModel; // 申請理由
    private MeApplyModel companyNameModel; // 公司名称
    private MeApplyModel companyAreaModel; // 公司所在地区
    private MeApplyModel companyAddrModel; // 公司地址
    private MeApplyModel companySiteModel; // 公司网站
    private MeApplyModel positionModel; // 所属职位
    private MeApplyModel beginDateModel; // 实习开始时间
    private MeApplyModel endDateModel; // 实习结束时间
    private MeApplyModel contentModel; // 实习详细内容
    private MeApplyModel interviewModel; // 是否需要提交面试结果
    private MeApplyModel salaryModel; // 薪酬

    /**
     * Of this last group, only the registration number is checked by savePracticeApply; the
     * contact and mentor rows may be left empty.
     */
    private MeApplyModel contactModel; // 联系人
    private MeApplyModel phoneModel; // 联系人电话
    private MeApplyModel organModel; // 公司工商注册号
    private MeApplyModel companyTeachModel; // 公司指导老师
    private MeApplyModel companyTeachPhoneModel; // 公司指导老师电话

    /**
     * Created on the first submit that passes validation and reused on later attempts. The network
     * callback dismisses it whether or not the request succeeded.
     */
    private ProgressDialog progressDialog;

    /**
     * Each code has three roles: it identifies the row inside its MeApplyModel, it is the request
     * code for startActivityForResult, and it is sent to the editor as the resultCode extra.
     * onActivityResult accepts a value only when the returned result code equals the request code.
     */
    private final static int RESULT_CODE_TYPE = 100; // 实习类型
    private final static int RESULT_CODE_REASON = 101; // 申请理由
    private final static int RESULT_CODE_COMPANY_NAME = 102; // 公司名称
    private final static int RESULT_CODE_COMPANY_AREA = 103; // 地区
    private final static int RESULT_CODE_COMPANY_ADDR = 104; // 地址
    private final static int RESULT_CODE_COMPANY_SITE = 105; // 公司网站
    private final static int RESULT_CODE_POSITION = 106; // 所属职位
    private final static int RESULT_CODE_CONTENT = 109; // 实习详细内容
    private final static int RESULT_CODE_INTERVIEW = 110; // 是否需要提交面试结果
    private final static int RESULT_CODE_SALARY = 111; // 薪酬
    private final static int RESULT_CODE_CONTACT = 112; // 联系人
    private final static int RESULT_CODE_CONTACT_PHONE = 113; // 联系人电话
    private final static int RESULT_CODE_ORGANCODE = 114; // 公司工商注册号
    private final static int RESULT_CODE_COMPANY_TEACH = 115; // 公司指导老师
    private final static int RESULT_CODE_COMPANYTEACH_PHONE = 116; // 公司指导老师的电话

    /**
     * The dates are held here as well as in the row models. The wheel callback compares these
     * strings, and savePracticeApply validates and sends these fields rather than the row text. An
     * empty string means no date has been chosen.
     */
    private String beginTime = ""; // 实习开始时间
    private String endTime = ""; // 实习结束时间
    /**
     * The region values are sent to SelectProvinceActivity so it opens on the previous choice.
     * Only countyCode is submitted, as companyLocationId, while the row shows the province and
     * county names joined by a dash.
     */
    private String province = ""; // 省
    private String provinceCode = ""; // 省代码
    private String county = ""; // 县
    private String countyCode = ""; // 县代码
    /**
     * Read from the launching intent's teamID extra and submitted unchanged; getStringExtra
     * returns null when that extra is absent.
     */
    private String teamID;

    /**
     * Set true when a valid submit starts and reset to false only when the response fails. This
     * stops taps on the button row during a request from sending a second application.
     */
    private boolean isClickCreate = false;

    /**
     * These two codes only choose the date wheel in the click switch. Code 107 is also used as the
     * request and result code of the region picker. The two uses do not clash because the date
     * rows open a dialog rather than an activity.
     */
    private final static int RESULT_CODE_BEGIN_TIME = 107; // 实习开始时间
    private final static int RESULT_CODE_END_TIME = 108; // 实习结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_apply_create_student);
        teamID = getIntent().getStringExtra("teamID");
        // The order is required: initView assigns lv_list before initData attaches the adapter to
        // it. The item click listener reads updateAdapter, which initData assigns before any tap
        // can reach it.
        initTitleBar();
        initView();
        initData();
    }

    /**
     * @Description 初始化标题
     */
    private void initTitleBar() {
        // The left back arrow only finishes the activity, so anything entered is discarded;
        // nothing is kept locally.
        replaceFragment(R.id.fl_practice_apply_create_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black).setTitleRes(R.string.shixi_apply_title)
                .setLeftOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    private void initView() {
        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setVerticalScrollBarEnabled(false);
        lv_list.setOnItemClickListener(new OnItemClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's result code decides which input screen opens. Codes with no matching
                // case fall to the default branch and do nothing.
                MeApplyModel item = updateAdapter.getItem(position);
                int resultCode = item.getResultCode();
                Intent intent = new Intent();
                // title and resultCode are set for every branch. The region branch below
                // overwrites the resultCode extra with its own value.
                intent.putExtra("resultCode", item.getResultCode());
                intent.putExtra("title", item.getTitleRes());
                switch (resultCode) {
                    case RESULT_CODE_REASON:// 申请理由
                    case RESULT_CODE_CONTENT:// 实习详细内容
                        intent.setClass(ApplyStudentCreateActivity.this, MultiLineEditActivity.class);
                        // The long-text rows, reason and detailed content, open the multi-line
                        // editor with a 200-character cap. The current text is passed as value so
                        // editing resumes from what was already entered.
                        intent.putExtra("count", 200);// 200个字符
                        intent.putExtra("hintRes", item.getContentHintRes());
                        intent.putExtra("value", item.getContentText());
                        startActivityForResult(intent, resultCode);
                        break;
                    case RESULT_CODE_COMPANY_NAME:// 公司名称
                    case RESULT_CODE_COMPANY_ADDR:// 地址
                    case RESULT_CODE_COMPANY_SITE:// 公司网站
                    case RESULT_CODE_POSITION:// 所属职位
                    case RESULT_CODE_SALARY:// 薪酬
                    case RESULT_CODE_CONTACT:// 联系人
                    case RESULT_CODE_CONTACT_PHONE:// 联系人电话
                    case RESULT_CODE_ORGANCODE:// 公司工商注册号
                    case RESULT_CODE_COMPANY_TEACH:// 公司指导老师
                    case RESULT_CODE_COMPANYTEACH_PHONE:// 公司指导老师的电话
                        // The short single-line fields share the plain editor with a 20-character
                        // cap. The request code is the row's own code so onActivityResult can
                        // route the returned value back to the right model.
                        intent.setClass(ApplyStudentCreateActivity.this, EditActivity.class);
                        intent.putExtra("count", 20);//字符最大20
                        intent.putExtra("hintRes", item.getContentHintRes());
                        intent.putExtra("value", item.getContentText());
                        startActivityForResult(intent, resultCode);
                        break;
                    case RESULT_CODE_COMPANY_AREA:// 公司所在地区
                        intent.setClass(ApplyStudentCreateActivity.this, SelectProvinceActivity.class);
                        intent.putExtra("Province", province);
                        intent.putExtra("ProvinceCode", provinceCode);
                        intent.putExtra("County", county);
                        intent.putExtra("CountyCode", countyCode);
                        // The region picker is launched with the begin-time code 107, not its own
                        // code 103, and onActivityResult matches the region reply on 107. Changing
                        // one side without the other would lose the chosen region.
                        intent.putExtra("resultCode", RESULT_CODE_BEGIN_TIME);
                        startActivityForResult(intent, RESULT_CODE_BEGIN_TIME);
                        break;
                    case RESULT_CODE_BEGIN_TIME: // 实习开始时间
                    case RESULT_CODE_END_TIME:// 实习结束时间
                        // Date rows open the wheel seeded with the row's current text, so picking
                        // again starts from the earlier date.
                        showWheelDialog(item.getContentText(), resultCode);
                        break;
                    case RESULT_CODE_INTERVIEW:// 是否需要提交面试结果
                        // The position is passed instead of the item, so the callback reads the
                        // row from the adapter again when a choice is made.
                        showIntervewDialog(position);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * @Description 初始化数据
     */
    private void initData() {
        // Rows are added in display order, so ListView positions index this sequence. It includes
        // the three Line_10dip spacers and the final Btn row that carries the submit action.
        updateAdapter = new ApplyStudentUpdateAdapter(this);
        updateAdapter.addModel(getReasonModel()); // 申请理由
        updateAdapter.addModel(new MeApplyModel(ViewType.Line_10dip));
        updateAdapter.addModel(getCompanyNameModel()); // 公司名称
        updateAdapter.addModel(getCompanyAreaModel()); // 公司所在地区
        updateAdapter.addModel(getCompanyAddrModel()); // 公司地址
        updateAdapter.addModel(getCompanySiteModel()); // 公司网站
        updateAdapter.addModel(new MeApplyModel(ViewType.Line_10dip));

        updateAdapter.addModel(getPositionModel()); // 所属职位
        updateAdapter.addModel(getBeginDateModel()); // 实习开始时间
        updateAdapter.addModel(getEndDateModel()); // 实习结束时间
        updateAdapter.addModel(getContentModel()); // 实习详细内容
        updateAdapter.addModel(getInterviewModel()); // 是否需要提交面试结果
        updateAdapter.addModel(getSalaryModel()); // 薪酬

        updateAdapter.addModel(new MeApplyModel(ViewType.Line_10dip));
        updateAdapter.addModel(getContactModel()); // 联系人
        updateAdapter.addModel(getPhoneModel()); // 联系人电话
        updateAdapter.addModel(getOrganModel()); // 公司工商注册号
        updateAdapter.addModel(getCompanyTeachModel()); // 公司指导老师
        updateAdapter.addModel(getCompanyTeachPhoneModel()); // 公司指导老师电话

        updateAdapter.addModel(new MeApplyModel(ViewType.Btn));
        // The button row reports its taps here. isClickCreate drops repeated taps while a request
        // is still running.
        updateAdapter.setOnApplyActionListener(new OnApplyActionListener() {

            @Override
            public void onApplySubmit() {
                if (!isClickCreate) {
                    savePracticeApply();
                }
            }
        });
        lv_list.setAdapter(updateAdapter);
    }

    /**
     * Creates the row once and caches it in the field, so later calls return the same instance the
     * adapter holds. Every row starts with empty text. Reason is the only row that passes an
     * explain string as the fifth argument; the other getters pass 0 there.
     */
    private MeApplyModel getReasonModel() {
        if (reasonModel == null) {
            reasonModel = new MeApplyModel(ViewType.Apply_Content_Vertical, false, true,
                    R.string.shixi_apply_reason, R.string.shixi_apply_reason_explain, "", RESULT_CODE_REASON,
                    R.string.shixi_apply_reason_hint);
        }
        return reasonModel;
    }

    private MeApplyModel getCompanyNameModel() {
        if (companyNameModel == null) {
            companyNameModel = new MeApplyModel(ViewType.Apply_Content, true, true,
                    R.string.shixi_companyName, 0, "", RESULT_CODE_COMPANY_NAME, R.string.shixi_experience_companyName_hint);
        }
        return companyNameModel;
    }

    private MeApplyModel getCompanyAreaModel() {
        if (companyAreaModel == null) {
            companyAreaModel = new MeApplyModel(ViewType.Apply_Content, true, true,
                    R.string.shixi_apply_companyArea, 0, "", RESULT_CODE_COMPANY_AREA, R.string.shixi_apply_companyArea_hint);
        }
        return companyAreaModel;
    }

    private MeApplyModel getCompanyAddrModel() {
        if (companyAddrModel == null) {
            companyAddrModel = new MeApplyModel(ViewType.Apply_Content, true, true,
                    R.string.shixi_companyAddress, 0, "", RESULT_CODE_COMPANY_ADDR, R.string.shixi_experience_companyAddress_hint);
        }
        return companyAddrModel;
    }

    private MeApplyModel getCompanySiteModel() {
        if (companySiteModel == null) {
            companySiteModel = new MeApplyModel(ViewType.Apply_Content, false, true,
                    R.string.shixi_apply_companySite, 0, "", RESULT_CODE_COMPANY_SITE, R.string.shixi_apply_companySite_hint);
        }
        return companySiteModel;
    }

    private MeApplyModel getPositionModel() {
        if (positionModel == null) {
            positionModel = new MeApplyModel(ViewType.Apply_Content, true, true, R.string.shixi_position, 0, "",
                    RESULT_CODE_POSITION, R.string.shixi_experience_position_hint);
        }
        return positionModel;
    }

    private MeApplyModel getBeginDateModel() {
        if (beginDateModel == null) {
            beginDateModel = new MeApplyModel(ViewType.Apply_Content, true, true, R.string.shixi_beginDate, 0, "",
                    RESULT_CODE_BEGIN_TIME, R.string.shixi_experience_beginDate_hint);
        }
        return beginDateModel;
    }

    private MeApplyModel getEndDateModel() {
        if (endDateModel == null) {
            endDateModel = new MeApplyModel(ViewType.Apply_Content, true, true, R.string.shixi_endDate, 0, "",
                    RESULT_CODE_END_TIME, R.string.shixi_experience_endDate_hint);
        }
        return endDateModel;
    }

    private MeApplyModel getContentModel() {
        if (contentModel == null) {
            contentModel = new MeApplyModel(ViewType.Apply_Content_Vertical, true, true,
                    R.string.shixi_content, 0, "", RESULT_CODE_CONTENT, R.string.shixi_experience_content_hint);
        }
        return contentModel;
    }

    /**
     * Passes 0 as the hint because this row is answered by a picker, not an editor. Its text stays
     * empty until a choice is made, and savePracticeApply treats empty as 0.
     */
    private MeApplyModel getInterviewModel() {
        if (interviewModel == null) {
            interviewModel = new MeApplyModel(ViewType.Apply_Content, false, true,
                    R.string.shixi_apply_interview, 0, "", RESULT_CODE_INTERVIEW, 0);
        }
        return interviewModel;
    }

    private MeApplyModel getSalaryModel() {
        if (salaryModel == null) {
            salaryModel = new MeApplyModel(ViewType.Apply_Content, false, true, R.string.shixi_apply_salary, 0, "",
                    RESULT_CODE_SALARY, R.string.shixi_apply_salary_hint);
        }
        return salaryModel;
    }

    private MeApplyModel getContactModel() {
        if (contactModel == null) {
            contactModel = new MeApplyModel(ViewType.Apply_Content, false, true, R.string.shixi_contact, 0, "",
                    RESULT_CODE_CONTACT, R.string.shixi_experience_contact_hint);
        }
        return contactModel;
    }

    private MeApplyModel getPhoneModel() {
        if (phoneModel == null) {
            phoneModel = new MeApplyModel(ViewType.Apply_Content, false, true, R.string.shixi_contactPhone, 0, "",
                    RESULT_CODE_CONTACT_PHONE, R.string.shixi_experience_contactPhone_hint);
        }
        return phoneModel;
    }

    private MeApplyModel getOrganModel() {
        if (organModel == null) {
            organModel = new MeApplyModel(ViewType.Apply_Content, true, true, R.string.shixi_organCode, 0, "",
                    RESULT_CODE_ORGANCODE, R.string.shixi_experience_organCode_hint);
        }
        return organModel;
    }

    private MeApplyModel getCompanyTeachModel() {
        if (companyTeachModel == null) {
            companyTeachModel = new MeApplyModel(ViewType.Apply_Content, false, true,
                    R.string.shixi_apply_company_teach, 0, "", RESULT_CODE_COMPANY_TEACH,
                    R.string.shixi_apply_company_teach_hint);
        }
        return companyTeachModel;
    }

    private MeApplyModel getCompanyTeachPhoneModel() {
        if (companyTeachPhoneModel == null) {
            companyTeachPhoneModel = new MeApplyModel(ViewType.Apply_Content, false, true,
                    R.string.shixi_apply_company_teach_phone, 0, "", RESULT_CODE_COMPANYTEACH_PHONE,
                    R.string.shixi_apply_company_teach_phone_hint);
        }
        return companyTeachPhoneModel;
    }

    /**
     * @Description 针对日期类型作出选择
     */
    private void showWheelDialog(String time, final int resultCode) {
        // Configures the wheel for date picking with select type 1 and seeds it with the current
        // value. On confirm, the chosen string is stored for whichever date row resultCode names.
        WheelDialog wheelDialog = new WheelDialog(this);
        wheelDialog.setSelectDate(true);
        wheelDialog.setSelectDateType(1);
        wheelDialog.setTime(time);
        wheelDialog.setTitle(getString(R.string.team_log_date_title));
        wheelDialog.setOnTimeListener(new OnTimeListener() {

            @Override
            public void onTime(String time) {
                switch (resultCode) {
                    case RESULT_CODE_BEGIN_TIME:
                        beginTime = time;
                        beginDateModel.setContentText(beginTime);
                        // Order is checked only when the other date is already set. For example,
                        // if end is already set and the user picks a begin one day after it,
                        // compareTo returns a negative number, a toast appears and begin is
                        // cleared. Equal dates give 0 and are kept.
                        if (!StringUtils.isEmpty(endTime)) {
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int compare = endDate.compareTo(beginDate);
                            if (compare < 0) {
                                ToastUtil.show(ApplyStudentCreateActivity.this, "开始时间应该小于结束时间");
                                beginTime = "";
                                beginDateModel.setContentText(beginTime);
                            }
                        }
                        break;
                    case RESULT_CODE_END_TIME:
                        endTime = time;
                        endDateModel.setContentText(endTime);
                        // Same as the begin case, but here the newly picked end is cleared, so the
                        // begin date that was already set stays.
                        if (!StringUtils.isEmpty(beginTime)) {
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int compare = endDate.compareTo(beginDate);
                            if (compare < 0) {
                                ToastUtil.show(ApplyStudentCreateActivity.this, "结束时间应该大于开始时间");
                                endTime = "";
                                endDateModel.setContentText(endTime);
                            }
                        }
                        break;
                }
                // Runs after either branch so the row text is redrawn, whether the date was kept
                // or cleared.
                updateAdapter.notifyDataSetChanged();
            }
        });
        wheelDialog.show();
    }

    /**
     * @Description 是否提交面试结果
     */
    private void showIntervewDialog(final int position) {
        // The row is read only for its title and current answer; the options come from the
        // array_whether string array.
        MeApplyModel meProfileModel = updateAdapter.getItem(position);
        int contentRes = R.array.array_whether;
        if (contentRes == 0)
            return;
        PickerDialog pickerDialog = new PickerDialog(this);
        pickerDialog.setTitleRes(meProfileModel.getTitleRes());
        pickerDialog.setStrings(getResources().getStringArray(contentRes));
        // Preselects the existing answer and falls back to 否 only when the text is null. The empty
        // string the getter starts with is passed through unchanged.
        pickerDialog.setSelectedContent(meProfileModel.getContentText() == null ? "否" : meProfileModel.getContentText());
        pickerDialog.setOnSelectedListener(new PickerDialog.OnSelectedListener() {

            @Override
            public void onSelected(String content) {
                // Writes the chosen string directly into the row. savePracticeApply later maps
                // exactly 是 to 1 and anything else to 0.
                MeApplyModel meProfileModel = updateAdapter.getItem(position);
                meProfileModel.setContentText(content);
                updateAdapter.notifyDataSetChanged();
            }
        });
        pickerDialog.show();
    }

    /**
     * @Description 保存页面
     */
    private void savePracticeApply() {
        // Collects values from the row models and from the separately held date and region fields.
        // practiceType, headCount and base are fixed constants here.
        String teamId = teamID;
        int practiceType = 0;
        String reason = reasonModel.getContentText(); // 申请理由
        String companyName = companyNameModel.getContentText(); // 实习单位
        String job = positionModel.getContentText(); // 所属职位
        int headCount = 1; // 预计人数
        String jobDescription = contentModel.getContentText(); // 岗位描述
        String interviewContent = interviewModel.getContentText(); // 是否提交结果
        int interview; // 0:不需面试结果  1:需要面试结果
        // For example, 是 gives 1, while 否 or a row never touched gives 0.
        if (!StringUtils.isEmpty(interviewContent) && interviewContent.equals("是")) {
            interview = 1;
        } else {
            interview = 0;
        }
        String salary = salaryModel.getContentText(); // 工资
        String mentor = companyTeachModel.getContentText(); // 公司指导老师姓名
        String mentorPhone = companyTeachPhoneModel.getContentText(); // 公司指导老师电话
        int base = 0; // 实习基地ID 默认0
        String companyAddress = companyAddrModel.getContentText(); // 公司地址
        String companyLocationId = countyCode;
        String companyLocation = companyAreaModel.getContentText(); // 公司所在地区
        String serialNumber = organModel.getContentText(); // 工商注册号
        String website = companySiteModel.getContentText(); // 公司网址
        String contact = contactModel.getContentText(); // 公司联系人
        String contactPhone = phoneModel.getContentText(); // 公司联系人电话

        // Validation stops at the first empty required field, in screen order, and shows that
        // row's hint as a toast. Because practiceType is fixed at 0, the reason is always
        // required. Website, salary, interview, contact and mentor values may be empty.
        if (practiceType == 0 && StringUtils.isEmpty(reason)) {
            ToastUtil.show(this, reasonModel.getContentHintRes()); // 申请理由
        } else if (StringUtils.isEmpty(companyName)) {
            ToastUtil.show(this, companyNameModel.getContentHintRes()); // 公司名称
        } else if (StringUtils.isEmpty(companyLocation)) {
            ToastUtil.show(this, companyAreaModel.getContentHintRes()); // 公司所在地区
        } else if (StringUtils.isEmpty(companyAddress)) {
            ToastUtil.show(this, companyAddrModel.getContentHintRes()); // 公司地址
        } else if (StringUtils.isEmpty(job)) {
            ToastUtil.show(this, positionModel.getContentHintRes()); // 所属职位
        } else if (StringUtils.isEmpty(beginTime)) {
            ToastUtil.show(this, beginDateModel.getContentHintRes()); // 实习开始时间
        } else if (StringUtils.isEmpty(endTime)) {
            ToastUtil.show(this, endDateModel.getContentHintRes()); // 实习结束时间
        } else if (StringUtils.isEmpty(jobDescription)) {
            ToastUtil.show(this, contentModel.getContentHintRes());// 实习详细内容
        } else if (StringUtils.isEmpty(serialNumber)) {
            ToastUtil.show(this, organModel.getContentHintRes());// 公司工商注册号
        } else {
            // The flag is raised before the request so the button cannot send again; only the
            // failure branch resets it.
            this.isClickCreate = true;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.show(R.string.please_wait_text);
            // The argument order must match the parameter list of practiceApplication exactly.
            // Many of these arguments are adjacent Strings, so a swap would still compile.
            PracticeApiClient.getInstance().practiceApplication(this, teamId, reason, practiceType, companyName, job,
                    headCount, jobDescription, interview, salary, mentor, mentorPhone, base, companyAddress,
                    companyLocationId, companyLocation, serialNumber, website, contact, contactPhone, beginTime,
                    endTime, new UIListener() {

                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                            // The dialog is dismissed before either outcome is handled, so it does
                            // not stay on screen after the response.
                            progressDialog.dismiss();
                            if (isSuccess) {
                                PracticeApplicationBinding applicationBinding = (PracticeApplicationBinding) modelBinding;
                                PracticeApplyModel displayData = applicationBinding.getDisplayData();
                                if (displayData != null) {
                                    // Marks the returned model with the create tag, posts it to
                                    // EventBus subscribers of its type, then closes the form. A
                                    // null payload leaves the form open.
                                    displayData.setTag("create");
                                    // 发送消息
                                    EventBus.getDefault().post(displayData);
                                    finish();
                                }
                            } else {
                                isClickCreate = false;
                                // On failure, the toString of the binding's display data is shown
                                // as the error text, and the flag is cleared so the user can try
                                // again.
                                ToastUtil.show(ApplyStudentCreateActivity.this, modelBinding.getDisplayData().toString());
                            }
                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is ignored. An empty value is also skipped below, so an editor cannot
        // clear a field that already has text.
        if (data != null) {
            String currentValue = data.getStringExtra("value");
            if (!StringUtils.isEmpty(currentValue)) {
                // 公司名称 result code = 102
                if (requestCode == RESULT_CODE_COMPANY_NAME && resultCode == RESULT_CODE_COMPANY_NAME) {
                    companyNameModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_COMPANY_ADDR && resultCode == RESULT_CODE_COMPANY_ADDR) {
                    companyAddrModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_COMPANY_SITE && resultCode == RESULT_CODE_COMPANY_SITE) {
                    companySiteModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_POSITION && resultCode == RESULT_CODE_POSITION) {
                    positionModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_SALARY && resultCode == RESULT_CODE_SALARY) {
                    salaryModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_CONTENT && resultCode == RESULT_CODE_CONTENT) {
                    contentModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_CONTACT && resultCode == RESULT_CODE_CONTACT) {
                    contactModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_CONTACT_PHONE && resultCode == RESULT_CODE_CONTACT_PHONE) {
                    phoneModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_ORGANCODE && resultCode == RESULT_CODE_ORGANCODE) {
                    organModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_COMPANY_TEACH && resultCode == RESULT_CODE_COMPANY_TEACH) {
                    companyTeachModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_COMPANYTEACH_PHONE && resultCode == RESULT_CODE_COMPANYTEACH_PHONE) {
                    companyTeachPhoneModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_CONTENT && resultCode == RESULT_CODE_CONTENT) {
                    contentModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_REASON && resultCode == RESULT_CODE_REASON) {
                    reasonModel.setContentText(currentValue);
                }
                // The list is refreshed for any non-empty value, even when no branch matched the
                // codes.
                updateAdapter.notifyDataSetChanged();
            }

            // 公司所在地区的选择结果
            if (requestCode == RESULT_CODE_BEGIN_TIME && resultCode == RESULT_CODE_BEGIN_TIME) {
                // This handles the region picker's reply, matched on the begin-time code it was
                // launched with. It runs separately from the value check above, because the picker
                // returns its result in these four extras rather than in value.
                province = data.getStringExtra("Province");
                provinceCode = data.getStringExtra("ProvinceCode");
                county = data.getStringExtra("County");
                countyCode = data.getStringExtra("CountyCode");
                // For example, province A and county B are shown as A-B. This joined text is
                // submitted as companyLocation, and countyCode is sent separately as
                // companyLocationId.
                companyAreaModel.setContentText(province + "-" + county);
                updateAdapter.notifyDataSetChanged();
            }
        }
    }
}
