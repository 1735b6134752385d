/*
 * Lets the user fill in a new practice experience entry through a list of editable rows and submit
 * it to the server. initData builds the adapter from row models that their getters create lazily
 * and keep in fields. Tapping a row either starts a text editor activity for a result or opens a
 * date wheel, and the returned value is written back into the matching model before the list is
 * refreshed. The save button checks the five leading fields in order, sends all fields with the
 * dates converted to milliseconds, and on success broadcasts the created model and closes. The row
 * fields must exist before saving or receiving results, and initData ensures this by calling every
 * getter during onCreate.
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
import com.garvolix.practice.widget.WheelDialog;

import java.util.Date;

public class PracticeExperienceCreateActivity extends BaseActivity {

    /**
     * Each code identifies one form row. It is stored in the row model, used as the request code
     * when starting the editor activity, and checked again as both request and result code in
     * onActivityResult, so the values must stay distinct.
     */
    public static final int RESULT_CODE_COMPANYNAME = 100;
    public static final int RESULT_CODE_COMPANYADDR = 101;
    public static final int RESULT_CODE_POSITION = 102;
    public static final int RESULT_CODE_BEGINDATE = 103;
    public static final int RESULT_CODE_ENDDATE = 104;
    public static final int RESULT_CODE_CONTENT = 105;
    public static final int RESULT_CODE_CONTACT= 106;
    public static final int RESULT_CODE_PHONE = 107;
    public static final int RESULT_CODE_ORGAN = 108;


    private ListView lv_list;
    private PracticeExperienceUpdateAdapter updateAdapter;

    /**
     * Guards against submitting twice. It is set before the request is sent, cleared only when the
     * request fails, and left set on success because the screen finishes.
     */
    private boolean isClickCreate = false;
    /**
     * Mirrors the last dates chosen in the wheel dialog, kept apart from the row text so each new
     * pick can be compared with the other end of the range. An empty string means no date has been
     * chosen yet.
     */
    private String beginTime = "";
    private String endTime = "";
    /**
     * Created on the first save attempt and reused on any later attempt after a failure.
     */
    private ProgressDialogFragment.ProgressDialog progressDialog;

    /**
     * Row models built lazily by their getters. saveExperience, the wheel dialog callback and
     * onActivityResult read these fields directly, so they depend on initData having called every
     * getter first.
     */
    private PracticeExperienceUpdateAdapter.MeExperienceModel companyNameModel;
    private PracticeExperienceUpdateAdapter.MeExperienceModel companyAddrModel;
    private PracticeExperienceUpdateAdapter.MeExperienceModel positionModel;
    private PracticeExperienceUpdateAdapter.MeExperienceModel beginDateModel;
    private PracticeExperienceUpdateAdapter.MeExperienceModel endDateModel;
    private PracticeExperienceUpdateAdapter.MeExperienceModel contentModel;
    private PracticeExperienceUpdateAdapter.MeExperienceModel contactModel;
    private PracticeExperienceUpdateAdapter.MeExperienceModel phoneModel;
    private PracticeExperienceUpdateAdapter.MeExperienceModel organModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_experience_create_layout);
        // Order matters here: initData sets the adapter on lv_list, so initView must look up the
        // list first. The click listener reads updateAdapter only when a row is tapped, and
        // initData has run by then.
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_practice_experience_create_title,
                DefaultTitleBarFragment.newInstance(new Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setTitleRes(R.string.shixi_me_profile_live)
                        .setRightItemTextRes(R.string.save_text)
                        .setRightOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Ignores taps while a save request is outstanding.
                                if (!isClickCreate) {
                                    saveExperience();
                                }
                            }
                        })
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        })));
    }

    private void initView() {
        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {
                // List positions map straight to adapter items, including the two separator rows
                // added in initData.
                PracticeExperienceUpdateAdapter.MeExperienceModel model = updateAdapter
                        .getItem(position);
                int resultCode = model.getResultCode();

                // The editor receives its own row code under "resultCode", along with the title
                // resource, the hint resource and the current text. The row code is also the
                // request code, which lets onActivityResult route the returned value.
                Intent intent = new Intent();
                intent.putExtra("resultCode", model.getResultCode());
                intent.putExtra("title", model.getTitleRes());

                switch (resultCode) {
                    case RESULT_CODE_COMPANYNAME:
                    case RESULT_CODE_COMPANYADDR:
                    case RESULT_CODE_POSITION:
                    case RESULT_CODE_CONTACT:
                    case RESULT_CODE_PHONE:
                    case RESULT_CODE_ORGAN:
                        intent.setClass(PracticeExperienceCreateActivity.this, EditActivity.class);

                        // Single-line fields get a limit of 20 passed as "count"; the multi-line
                        // content field below gets 200.
                        intent.putExtra("count", 20);
                        intent.putExtra("hintRes", model.getContentHintRes());
                        intent.putExtra("value", model.getContentText());
                        startActivityForResult(intent, resultCode);
                        break;
                    case RESULT_CODE_CONTENT:
                        intent.setClass(PracticeExperienceCreateActivity.this, MultiLineEditActivity.class);

                        intent.putExtra("count", 200);
                        intent.putExtra("hintRes", model.getContentHintRes());
                        intent.putExtra("value", model.getContentText());
                        startActivityForResult(intent, resultCode);
                        break;
                    case RESULT_CODE_BEGINDATE:
                    case RESULT_CODE_ENDDATE:
                        // Date rows open the wheel dialog in place instead of another activity,
                        // seeded with the row's current text.
                        showWheelDialog(model.getContentText(), resultCode);
                        break;
                    // Any other code, including whatever the separator rows carry, leaves the tap
                    // without effect.
                    default:

                        break;

                }
            }
        });
    }

    /**
     * Builds eleven rows in display order: company name, company address, a separator, position,
     * begin date, end date, content, a separator, contact, phone and organization code. Calling
     * each getter here is what creates the row fields that other methods rely on.
     */
    private void initData() {
        updateAdapter = new PracticeExperienceUpdateAdapter(this);

        updateAdapter.addModel(getCompanyNameModel());

        updateAdapter.addModel(getCompanyAddrModel());

        updateAdapter.addModel(new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Line_10dip));

        updateAdapter.addModel(getPositionModel());

        updateAdapter.addModel(getBeginDateModel());

        updateAdapter.addModel(getEndDateModel());

        updateAdapter.addModel(getContentModel());

        updateAdapter.addModel(new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Line_10dip));

        updateAdapter.addModel(getContactModel());

        updateAdapter.addModel(getPhoneModel());

        updateAdapter.addModel(getOrganModel());


        lv_list.setAdapter(updateAdapter);
    }

    /**
     * Every getter returns the same instance on each call. The adapter and the field therefore
     * always refer to the one model whose text is edited and later read by saveExperience.
     */
    public PracticeExperienceUpdateAdapter.MeExperienceModel getCompanyNameModel() {
        if (companyNameModel == null) {
            companyNameModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content, true, true, R.string.shixi_companyName, "", RESULT_CODE_COMPANYNAME, R.string.shixi_experience_companyName_hint);
        }
        return companyNameModel;
    }

    public PracticeExperienceUpdateAdapter.MeExperienceModel getCompanyAddrModel() {
        if (companyAddrModel == null) {
            companyAddrModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content, true, true, R.string.shixi_companyAddress, "", RESULT_CODE_COMPANYADDR, R.string.shixi_experience_companyAddress_hint);
        }
        return companyAddrModel;
    }

    public PracticeExperienceUpdateAdapter.MeExperienceModel getPositionModel() {
        if (positionModel == null) {
            positionModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content, true, true, R.string.shixi_position, "", RESULT_CODE_POSITION, R.string.shixi_experience_position_hint);
        }

        return positionModel;
    }

    public PracticeExperienceUpdateAdapter.MeExperienceModel getBeginDateModel() {
        if (beginDateModel == null) {
            beginDateModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content, true, true, R.string.shixi_beginDate, "", RESULT_CODE_BEGINDATE, R.string.shixi_experience_beginDate_hint);
        }
        return beginDateModel;
    }

    public PracticeExperienceUpdateAdapter.MeExperienceModel getEndDateModel() {
        if (endDateModel == null) {
            endDateModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content, true, true, R.string.shixi_endDate, "", RESULT_CODE_ENDDATE, R.string.shixi_experience_endDate_hint);
        }
        return endDateModel;
    }

    public PracticeExperienceUpdateAdapter.MeExperienceModel getContentModel() {
        if (contentModel == null) {
            // Content uses the vertical row type, matching the multi-line editor that opens for
            // it.
            contentModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content_Vertical, false, true, R.string.shixi_content, "", RESULT_CODE_CONTENT, R.string.shixi_experience_content_hint);
        }
        return contentModel;
    }

    public PracticeExperienceUpdateAdapter.MeExperienceModel getContactModel() {
        if (contactModel == null) {
            contactModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content, false, true, R.string.shixi_contact, "", RESULT_CODE_CONTACT, R.string.shixi_experience_contact_hint);
        }
        return contactModel;
    }

    public PracticeExperienceUpdateAdapter.MeExperienceModel getPhoneModel() {
        if (phoneModel == null) {
            phoneModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content, false, true, R.string.shixi_contactPhone, "", RESULT_CODE_PHONE, R.string.shixi_experience_contactPhone_hint);
        }
        return phoneModel;
    }

    public PracticeExperienceUpdateAdapter.MeExperienceModel getOrganModel() {
        if (organModel == null) {
            organModel = new PracticeExperienceUpdateAdapter.MeExperienceModel(PracticeExperienceUpdateAdapter.ViewType.Experience_Content, false, true, R.string.shixi_organCode, "", RESULT_CODE_ORGAN, R.string.shixi_experience_organCode_hint);
        }
        return organModel;
    }

    private void showWheelDialog(String time, final int resultCode) {
        WheelDialog wheelDialog = new WheelDialog(PracticeExperienceCreateActivity.this);

        wheelDialog.setSelectDate(true);
        wheelDialog.setSelectDateType(1);
        // Seeds the wheel with the row's current text, which is empty until a date has been
        // picked.
        wheelDialog.setTime(time);
        wheelDialog.setTitle(getString(R.string.team_log_date_title));
        wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
            @Override
            public void onTime(String time) {
                // The new date is applied first and then compared with the other end of the range.
                // If it makes the end earlier than the begin, the date just picked is cleared and
                // the other one is kept. For example, with the end already set to a day in March,
                // picking a begin day in April shows a toast and empties the begin date. Equal
                // dates give compareTo 0 and are accepted.
                switch (resultCode) {
                    case RESULT_CODE_BEGINDATE:
                        beginTime = time;
                        beginDateModel.setContentText(beginTime);

                        // No comparison is possible until both dates are set, so the first date
                        // picked is always accepted.
                        if (!StringUtils.isEmpty(endTime)) {
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int result = endDate.compareTo(beginDate);
                            if (result < 0) {
                                ToastUtil.show(PracticeExperienceCreateActivity.this, "开始时间应该小于结束时间");
                                beginTime = "";
                                beginDateModel.setContentText(beginTime);
                            }
                        }
                        break;
                    case RESULT_CODE_ENDDATE:
                        endTime = time;
                        endDateModel.setContentText(endTime);

                        if (!StringUtils.isEmpty(beginTime)) {
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int result = endDate.compareTo(beginDate);
                            if (result < 0) {
                                ToastUtil.show(PracticeExperienceCreateActivity.this, "结束时间应该大于开始时间");
                                endTime = "";
                                endDateModel.setContentText(endTime);
                            }
                        }
                        break;
                }
                // Refreshes the list so the changed or cleared date text is shown.
                updateAdapter.notifyDataSetChanged();
            }
        });
        wheelDialog.show();
    }

    private void saveExperience() {
        String userID = UserConfig.getInstance(this).getUserID();
        String organizationCode = this.organModel.getContentText();
        String positionName = this.positionModel.getContentText();
        String practiceContent = this.contentModel.getContentText();
        String companyName = this.companyNameModel.getContentText();
        String companyAddress = this.companyAddrModel.getContentText();
        String beginDate = this.beginDateModel.getContentText();
        String endDate = this.endDateModel.getContentText();
        String contacts = this.contactModel.getContentText();
        String contactPhone = this.phoneModel.getContentText();
        String master = "";

        // Only the first five rows are required, checked in display order. The first empty one
        // shows its own hint resource as the toast, and nothing is sent. Content, contact, phone
        // and organization code may be left empty.
        if (StringUtils.isEmpty(companyName)) {
            ToastUtil.show(PracticeExperienceCreateActivity.this,this.companyNameModel.getContentHintRes());
        } else if (StringUtils.isEmpty(companyAddress)) {
            ToastUtil.show(PracticeExperienceCreateActivity.this,this.companyAddrModel.getContentHintRes());
        } else if (StringUtils.isEmpty(positionName)) {
            ToastUtil.show(PracticeExperienceCreateActivity.this,this.positionModel.getContentHintRes());
        } else if (StringUtils.isEmpty(beginDate)) {
            ToastUtil.show(PracticeExperienceCreateActivity.this,this.beginDateModel.getContentHintRes());
        } else if (StringUtils.isEmpty(endDate)) {
            ToastUtil.show(PracticeExperienceCreateActivity.this,this.endDateModel.getContentHintRes());
        } else {
            // Set before the request starts so that further save taps are ignored until the
            // callback runs.
            isClickCreate = true;
            if (progressDialog == null) {
                progressDialog = new ProgressDialogFragment.ProgressDialog(this);
            }
            progressDialog.show(R.string.please_wait_text);

            // The row text is parsed back into a Date through TimesUtils and sent as epoch
            // milliseconds. Both texts are non-empty here because of the checks above.
            long beginMillis = TimesUtils.getDate(beginDate).getTime();
            long endMillis = TimesUtils.getDate(endDate).getTime();

            // The callback handles both outcomes and always dismisses the progress dialog before
            // anything else.
            PracticeApiClient.getInstance().updateExperience(this, "", userID, organizationCode, positionName, practiceContent, companyName, companyAddress, beginMillis, endMillis, contacts, contactPhone, master, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    progressDialog.dismiss();
                    if (isSuccess) {
                        ToastUtil.show(PracticeExperienceCreateActivity.this,"实习经历创建成功");
                        // Success is reported before the broadcast. The created model is broadcast
                        // only when the response carries one, but the screen closes either way.
                        UpdateExperienceBinding updateExperienceBinding = (UpdateExperienceBinding) modelBinding;
                        PracticeExperienceModel experienceModel = updateExperienceBinding.getDisplayData();
                        if (experienceModel != null) {
                            sendExperienceBroadcastReceiver("experience_create", experienceModel);
                        }
                        finish();
                    } else {
                        // Clearing the flag enables the save button again so the user can retry
                        // with the same data. The failure's display data is shown as text through
                        // toString.
                        isClickCreate = false;
                        Object object = modelBinding.getDisplayData();
                        ToastUtil.show(PracticeExperienceCreateActivity.this,object.toString());
                    }
                }
            });
        }
    }

    /**
     * Wraps the created model and the given refresh type in an intent and sends it through
     * UpdateBroadcastReceiver under the Experience update type.
     */
    private void sendExperienceBroadcastReceiver(String refreshType, PracticeExperienceModel experienceModel) {
        Intent intent = new Intent();
        intent.putExtra("refresh_type", refreshType);
        intent.putExtra("experienceModel", experienceModel);
        UpdateBroadcastReceiver.sendTeamReceive(this, UpdateBroadcastReceiver.UpdateType.Experience, intent);
    }

    /**
     * Applies text returned by the editor activities to the row whose code matches both the
     * request code and the result code, so an editor that closes without returning that code
     * changes nothing. An empty or missing value is ignored, which means an edited field cannot be
     * cleared back to empty this way. Date rows never reach here because they use the wheel
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String currentValue = data.getStringExtra("value");
            if (!StringUtils.isEmpty(currentValue)) {
                if (requestCode == RESULT_CODE_COMPANYNAME && resultCode == RESULT_CODE_COMPANYNAME) {
                    companyNameModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_COMPANYADDR && resultCode == RESULT_CODE_COMPANYADDR) {
                    companyAddrModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_POSITION && resultCode == RESULT_CODE_POSITION) {
                    positionModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_CONTENT && resultCode == RESULT_CODE_CONTENT) {
                    contentModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_CONTACT && resultCode == RESULT_CODE_CONTACT) {
                    contactModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_PHONE && resultCode == RESULT_CODE_PHONE) {
                    phoneModel.setContentText(currentValue);
                } else if (requestCode == RESULT_CODE_ORGAN && resultCode == RESULT_CODE_ORGAN) {
                    organModel.setContentText(currentValue);
                }
                // Runs whenever a non-empty value arrived, even if no code matched.
                updateAdapter.notifyDataSetChanged();
            }
        }
    }
}
