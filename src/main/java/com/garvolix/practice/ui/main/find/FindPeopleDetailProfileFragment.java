/*
 * Shows another user's profile as a list of rows built from the HttpUserModel passed in the
 * fragment arguments, and handles taps on those rows. onInitView reads the viewer's own user type,
 * wires the list and adapter, then getProfile builds rows whose content depends on both the
 * target's type and the viewer's type. Taps on phone rows open a confirm dialog that may start a
 * statistics call and then dials. Taps on rows carrying a class open an activity or a fragment for
 * the target's userID. The remind action sends the target a chat text message, and
 * sendParentsMessage blocks a second send until a callback clears it.
 */
package com.garvolix.practice.ui.main.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.chat.listener.ICallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.base.UserPhoneType;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.ShowBigImageActivity;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter;
import com.garvolix.practice.ui.main.practice.experience.PracticeExperienceActivity;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.listview.ListViewForScrollView;
import com.garvolix.practice.widget.HintDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FindPeopleDetailProfileFragment extends BaseFragment {

    /**
     * Profile of the user being viewed. It is read from the arguments in setAdapter and used by
     * the click handlers, so it is set before any row can be tapped.
     */
    private HttpUserModel userModel;
    /**
     * The viewer's own user type from UserConfig. Types "2" and "3" unlock dialing masked numbers,
     * the student number and parents rows, and the statistics call.
     */
    private String currentUserType;
    /**
     * True while a parents reminder is being sent. It is set before sending and cleared on
     * success, on error or on an exception.
     */
    private boolean sendParentsMessage = false;

    private ListViewForScrollView lv_list;
    private HisProfileAdapter hisProfileAdapter;
    /**
     * Cached rows: getPhone and getTeam build these once, and later calls only update their text
     * or team list.
     */
    private HisProfileAdapter.HisProfileModel profilePhoneModel;
    private HisProfileAdapter.HisProfileModel profileTeamModel;

    /**
     * Scrolls smoothly on API 8 and above, otherwise jumps straight to the row. lv_list is
     * assigned in initContent, so this only works after onInitView.
     */
    public void setListViewPos(int pos) {
        if (Build.VERSION.SDK_INT >= 8) {
            lv_list.smoothScrollToPosition(pos);
        } else {
            lv_list.setSelection(pos);
        }
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_people_detail_profile;
    }

    @Override
    public void onInitView(View v) {
        // Read before setAdapter because getProfile and the click handlers branch on it.
        currentUserType = UserConfig.getInstance(getActivity()).getUserType();
        // initContent must run first, because setAdapter adds rows to the adapter that initContent
        // creates.
        initContent();
        setAdapter();
    }

    private void initContent() {
        lv_list = (ListViewForScrollView) getLayoutView().findViewById(R.id.lv_list);
        hisProfileAdapter = new HisProfileAdapter(getActivity());
        lv_list.setAdapter(hisProfileAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HisProfileAdapter.HisProfileModel viewItem = hisProfileAdapter.getItem(position);
                //判断是否为手机号码
                if (viewItem.getViewType().equals(HisProfileAdapter.ViewType.Phone)) {
                    // Own phone row: an unmasked number (no "*") always gets the dialog. A masked
                    // one gets it only for viewers of type "2" or "3"; everyone else gets a toast.
                    // Both paths pass statistics type "3", which makes the dialog dial the user's
                    // own number.
                    int titleRes = viewItem.getTitleRes();
                    if (titleRes == R.string.ta_phone_text) {
                        if (!viewItem.getText().toString().contains("*")) {
                            callHintDialog("3");
                        } else {
                            if ("2".equals(currentUserType) ||
                                    "3".equals(currentUserType)) {
                                callHintDialog("3");
                            } else {
                                ToastUtil.show(getActivity(), "TA未公开联系方式");
                            }
                        }
                    } else if(titleRes == R.string.ta_parents_phone) {
                        // Parents phone row: only viewers of type "2" or "3" with a non-empty
                        // number get the dialog. Type "6" also makes the dialog dial the parents
                        // number; in any other case the tap does nothing here.
                        String parentsPhone = userModel.getParentsPhone();
                        if("2".equals(currentUserType) ||
                                "3".equals(currentUserType)) {
                            if(!StringUtils.isEmpty(parentsPhone)) {
                                callHintDialog("6");
                            }
                        }
                    }

                }
                // Rows without a target class stop here, which covers the phone rows and the plain
                // text rows built by this fragment.
                if (viewItem.getClazz() == null) {
                    return;
                }
                // Ignores taps that arrive after the fragment is detached, when getActivity would
                // be null.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Targets are matched by simple class name. The experience screen opens with
                // isEdit false for the viewed user.
                if (viewItem.getClazz().getSimpleName().equals(PracticeExperienceActivity.class.getSimpleName())) {
                    //跳到实践经历
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PracticeExperienceActivity.class);
                    intent.putExtra("isEdit", false);
                    intent.putExtra("userID", userModel.getUserID());
                    startActivity(intent);
                } else if (viewItem.getClazz().getSimpleName().equals(FindPeopleDetailShowActivity.class.getSimpleName())) {
                    Intent showIntent = new Intent();
                    showIntent.setClass(getActivity(), FindPeopleDetailShowActivity.class);
                    showIntent.putExtra("userID", userModel.getUserID());
                    startActivity(showIntent);
                } else {
                    // Any other class is treated as a BaseFragment built with its no-arg
                    // constructor. A class that is not a BaseFragment, or that cannot be
                    // instantiated, throws; the exception is only printed, so the tap does
                    // nothing.
                    try {
                        BaseFragment fragment = (BaseFragment) viewItem.getClazz().newInstance();
                        if (fragment != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userID", userModel.getUserID());
                            fragment.setArguments(bundle);
                            startFragment(fragment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Photo and team taps are ignored; only the avatar and remind callbacks act.
        hisProfileAdapter.setOnPhotoListener(new HisProfileAdapter.OnPhotoListener() {
            @Override
            public void onClickPhoto() {

            }

            @Override
            public void onClickTeam(TeamChatModel teamChatModel) {

            }

            @Override
            public void onClickHead(String imageUrl) {
                // An empty avatar URL opens nothing.
                if (!StringUtils.isEmpty(imageUrl)) {
                    Intent intent = new Intent(getActivity(), ShowBigImageActivity.class);
                    intent.putExtra("imageUrl", imageUrl);
                    startActivity(intent);
                }
            }

            @Override
            public void remindParentsClick() {
                // Skips the confirm dialog while an earlier reminder is still sending, so repeated
                // taps cannot queue duplicate messages.
                if(!sendParentsMessage) {
                    showSendHintDialog();
                }
            }
        });

    }

    /**
     * On confirm this dials userModel.getParentsPhone() for type "6" and userModel.getUserPhone()
     * otherwise. The type is also passed to the statistics call, which is recorded only when the
     * viewer's type is "2" or "3".
     * Cancel does nothing.
     */
    private void callHintDialog(final String type) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {

                if (!StringUtils.isEmpty(currentUserType)) {
                    if ("2".equals(currentUserType) ||
                            "3".equals(currentUserType)) {
                        statistics(type);
                    }
                }

                // Dialing starts right after the statistics request is issued, without waiting for
                // it, since its callback result is ignored.
                Tools.clickPhone(getActivity(), "6".equals(type) ? userModel.getParentsPhone() : userModel.getUserPhone());
            }

            @Override
            public void onCancel() {

            }
        });

        hintDialog.show(R.string.job_show_is_call, 0, false);
    }

    /**
     * Logs a contact event for the viewed user with an empty job id. The response is ignored, and
     * nothing is sent if userModel is null.
     */
    private void statistics(String type) {
        if (userModel != null) {
            String toUserId = userModel.getUserID();
            String job_id = "";
            ImApiClient.getInstance().statistics(getActivity(), toUserId, job_id, type, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                }
            });
        }
    }

    private void setAdapter() {
        // The fragment must be created with arguments holding a serializable "userModel";
        // getProfile uses it without a null check.
        userModel = (HttpUserModel) getArguments().getSerializable("userModel");
        hisProfileAdapter.addModels(getProfile());
        hisProfileAdapter.notifyDataSetChanged();
    }

    private List<HisProfileAdapter.HisProfileModel> getProfile() {
        List<HisProfileAdapter.HisProfileModel> profileModels = new ArrayList<>();
        // "isTeam" defaults to false when absent, which keeps private numbers masked.
        boolean isTeam = getArguments().getBoolean("isTeam", false);

        //手机号码
        String phone = "";
        String userPhone = userModel.getUserPhone();
        int userType = userModel.getUserType();

        // A private number is masked by hideMiddleStr unless the screen was opened from a team and
        // the target is type 2 or 3. For example, a private number with isTeam false and target
        // type 1 shows the masked form. The click handler later decides whether a number is masked
        // by looking for "*" in the shown text.
        if (!StringUtils.isEmpty(userPhone)) {
            int isPhonePrivacy = userModel.getIsPhonePrivacy();
            //隐藏手机号码
            if (isPhonePrivacy == UserPhoneType.Private.getType()) {
                //团队聊天，并且是老师和公司老师，不需要隐藏电话
                if (isTeam && (userType == 2 ||
                        userType == 3)) {
                    phone = userPhone;
                } else {
                    phone = StringUtils.hideMiddleStr(userPhone);
                }

            } else {
                phone = userPhone;
            }

        }

        // An empty or missing number adds no phone row at all.
        if (!StringUtils.isEmpty(phone)) {
            profileModels.add(getPhone(phone));
        }

        // Target types 2 and 3 get the teacher rows below; any other type gets the student rows.
        if (userType == 2
                || userType == 3) {
            String teacherSchool = userModel.getTeacherSchool();
            if (!StringUtils.isEmpty(teacherSchool)) {
                profileModels.add(getTeacherSchool(teacherSchool));
            }

            String department = "";
            String teacherDepartment = userModel.getTeacherDepartment();
            if (!StringUtils.isEmpty(teacherDepartment)) {
                department = teacherDepartment;
            }

            // A secondary college name overrides the teacher department. With department "A" and
            // college "B", the row shows "B".
            String secondaryCollegeName = userModel.getSecondaryCollegeName();
            if (!StringUtils.isEmpty(secondaryCollegeName)) {
                department = secondaryCollegeName;
            }

            if (!StringUtils.isEmpty(department)) {
                profileModels.add(getDepartmentModel(department));
            }
            String majorName = userModel.getMajorName();
            if (!StringUtils.isEmpty(majorName)) {
                profileModels.add(getProfessional(majorName));
            }
            String companyTeacherCompanyName = userModel.getCompanyTeacherCompanyName();
            // The company row appears only for type 3 targets.
            if (userType == 3) {
                if (!StringUtils.isEmpty(companyTeacherCompanyName)) {
                    profileModels.add(getCompanyTeacherCompanyName(companyTeacherCompanyName));
                }
            }
        } else {
            String school = userModel.getUserSchool();
            if (!StringUtils.isEmpty(school)) {
                profileModels.add(getSchool(school));
            }

            String department = "";
            String userDepartment = userModel.getUserDepartment();
            if (!StringUtils.isEmpty(userDepartment)) {
                department = userDepartment;
            }

            String secondaryCollegeName = userModel.getSecondaryCollegeName();
            if (!StringUtils.isEmpty(secondaryCollegeName)) {
                department = secondaryCollegeName;
            }

            if (!StringUtils.isEmpty(department)) {
                profileModels.add(getDepartmentModel(department));
            }

            String major = "";
            String userProfessional = userModel.getUserProfessional();
            if (!StringUtils.isEmpty(userProfessional)) {
                major = userProfessional;
            }

            // majorName overrides userProfessional when both are set, following the same override
            // rule as the department.
            String majorName = userModel.getMajorName();
            if (!StringUtils.isEmpty(majorName)) {
                major = majorName;
            }

            if (!StringUtils.isEmpty(major)) {
                profileModels.add(getProfessional(major));
            }

            String className = userModel.getClassName();
            if (!StringUtils.isEmpty(className)) {
                profileModels.add(getClassModel(className));
            }

            //如果本人是老师或公司老师
            if("2".equals(currentUserType)
                    || "3".equals(currentUserType)) {
                // The student number row is added only when the value is present.
                String studentNO = userModel.getStudentNO();
                if (!StringUtils.isEmpty(studentNO)) {
                    profileModels.add(getUserNO(studentNO));
                }

                // Unlike the other rows, the parents name and phone rows are added even when
                // empty, and both get no_write_text as their content resource.
                String parentsName = userModel.getParentsName();
                profileModels.add(getParentsName(parentsName));

                String parentsPhone = userModel.getParentsPhone();
                profileModels.add(getParentsPhone(parentsPhone));

                // A Btn row follows only when the parents phone is empty.
                if(StringUtils.isEmpty(parentsPhone)) {
                    profileModels.add(new HisProfileAdapter.HisProfileModel(HisProfileAdapter.ViewType.Btn));
                }
            }

        }

        //学校角色含第1位时展示实习秀
        SchoolHttpModel schoolHttpModel = SLApplication.getApplication().getSchoolHttpModel();
        if (null != schoolHttpModel) {
            // Tests the lowest bit of the school role. Role 3 adds the show row; role 2 does not.
            if ((schoolHttpModel.getRole() & 1) != 0) {
                profileModels.add(getShowModel());
            }
        }

        // A separator and the team row are added only for a non-empty team list. A trailing
        // separator always closes the list.
        if (userModel.getTeams() != null) {
            if (userModel.getTeams().size() != 0) {
                profileModels.add(getLine());
                profileModels.add(getTeam(userModel.getTeams()));
            }
        }

        profileModels.add(getLine());
        return profileModels;
    }

    private HisProfileAdapter.HisProfileModel getLine() {
        HisProfileAdapter.HisProfileModel model = new HisProfileAdapter.HisProfileModel();
        model.setViewType(HisProfileAdapter.ViewType.Line);
        return model;
    }

    private HisProfileAdapter.HisProfileModel getPhone(String text) {
        // Built once and reused. Each call overwrites the text, so the row shows the latest
        // number.
        if (profilePhoneModel == null) {
            profilePhoneModel = new HisProfileAdapter.HisProfileModel();
            profilePhoneModel.setViewType(HisProfileAdapter.ViewType.Phone);
            profilePhoneModel.setTitleRes(R.string.ta_phone_text);
        }
        profilePhoneModel.setText(text);
        return profilePhoneModel;
    }

    private HisProfileAdapter.HisProfileModel getTeacherSchool(String text) {
        HisProfileAdapter.HisProfileModel profileTeacherSchoolModel = new HisProfileAdapter.HisProfileModel();
        profileTeacherSchoolModel.setViewType(HisProfileAdapter.ViewType.Text);
        profileTeacherSchoolModel.setTitleRes(R.string.ta_teach_school_text);
        profileTeacherSchoolModel.setText(text);
        return profileTeacherSchoolModel;
    }

    private HisProfileAdapter.HisProfileModel getDepartmentModel(String text) {
        HisProfileAdapter.HisProfileModel profileDepartmentModel = new HisProfileAdapter.HisProfileModel();
        profileDepartmentModel.setViewType(HisProfileAdapter.ViewType.Text);
        profileDepartmentModel.setTitleRes(R.string.ta_department_text);
        profileDepartmentModel.setText(text);
        return profileDepartmentModel;
    }

    private HisProfileAdapter.HisProfileModel getSchool(String text) {
        HisProfileAdapter.HisProfileModel profileSchoolModel = new HisProfileAdapter.HisProfileModel();
        profileSchoolModel.setViewType(HisProfileAdapter.ViewType.Text);
        profileSchoolModel.setTitleRes(R.string.ta_school_text);
        profileSchoolModel.setText(text);
        return profileSchoolModel;
    }

    private HisProfileAdapter.HisProfileModel getProfessional(String text) {
        HisProfileAdapter.HisProfileModel profileProfessionalModel = new HisProfileAdapter.HisProfileModel();
        profileProfessionalModel.setViewType(HisProfileAdapter.ViewType.Text);
        profileProfessionalModel.setTitleRes(R.string.ta_professional_text);
        profileProfessionalModel.setText(text);
        return profileProfessionalModel;
    }

    private HisProfileAdapter.HisProfileModel getClassModel(String text) {
        HisProfileAdapter.HisProfileModel classModel = new HisProfileAdapter.HisProfileModel();
        classModel.setViewType(HisProfileAdapter.ViewType.Text);
        classModel.setTitleRes(R.string.ta_class_text);
        classModel.setText(text);
        return classModel;
    }

    private HisProfileAdapter.HisProfileModel getUserNO(String text) {
        HisProfileAdapter.HisProfileModel profileUserNoModel = new HisProfileAdapter.HisProfileModel();
        profileUserNoModel.setViewType(HisProfileAdapter.ViewType.Text);
        profileUserNoModel.setTitleRes(R.string.ta_user_no_text);
        profileUserNoModel.setText(text);
        return profileUserNoModel;
    }

    private HisProfileAdapter.HisProfileModel getParentsName(String text) {
        HisProfileAdapter.HisProfileModel parentsNameModel = new HisProfileAdapter.HisProfileModel();
        parentsNameModel.setViewType(HisProfileAdapter.ViewType.Text);
        parentsNameModel.setTitleRes(R.string.ta_parents_name);
        parentsNameModel.setText(text);
        parentsNameModel.setContentRes(R.string.no_write_text);
        return parentsNameModel;
    }

    private HisProfileAdapter.HisProfileModel getParentsPhone(String text) {
        HisProfileAdapter.HisProfileModel parentsPhoneModel = new HisProfileAdapter.HisProfileModel();
        parentsPhoneModel.setViewType(HisProfileAdapter.ViewType.Phone);
        parentsPhoneModel.setTitleRes(R.string.ta_parents_phone);
        parentsPhoneModel.setText(text);
        parentsPhoneModel.setContentRes(R.string.no_write_text);
        return parentsPhoneModel;
    }

    private HisProfileAdapter.HisProfileModel getCompanyTeacherCompanyName(String text) {
        HisProfileAdapter.HisProfileModel companyTeacherCompanyNameModel = new HisProfileAdapter.HisProfileModel();
        companyTeacherCompanyNameModel.setViewType(HisProfileAdapter.ViewType.Text);
        companyTeacherCompanyNameModel.setTitleRes(R.string.ta_companyTeacher_companyName);
        companyTeacherCompanyNameModel.setText(text);
        return companyTeacherCompanyNameModel;
    }

    private HisProfileAdapter.HisProfileModel getShowModel() {
        HisProfileAdapter.HisProfileModel showModel = new HisProfileAdapter.HisProfileModel();
        showModel.setViewType(HisProfileAdapter.ViewType.Text);
        showModel.setTitleRes(R.string.shixi_job_show);
        // An arrow row with no text. Its class makes the click handler open
        // FindPeopleDetailShowActivity for the viewed user.
        showModel.setIsArrow(true);
        showModel.setClazz(FindPeopleDetailShowActivity.class);
        return showModel;
    }

    private HisProfileAdapter.HisProfileModel getTeam(List<TeamChatModel> teamList) {
        // Same caching as the phone row: built once, with the team list replaced on each call.
        if (profileTeamModel == null) {
            profileTeamModel = new HisProfileAdapter.HisProfileModel();
            profileTeamModel.setViewType(HisProfileAdapter.ViewType.Team);
            profileTeamModel.setTitleRes(R.string.ta_team_text);
        }
        profileTeamModel.setTeamList(teamList);
        return profileTeamModel;
    }

    private void showSendHintDialog() {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Only confirm sends the message; cancel leaves sendParentsMessage unchanged.
                sendParentsSingleMessage();
            }

            @Override
            public void onCancel() {

            }
        });

        hintDialog.show(R.string.ta_remind_dialog, 0, false);
    }

    /**
     * 发送提醒填写家长联系电话的消息
     */
    private void sendParentsSingleMessage() {
        try {
            // Set before any step that can fail, so a second tap is blocked. The success, error
            // and exception paths below reset it.
            sendParentsMessage = true;
            //发送结果回调
            ICallBack iCallBack = new ICallBack() {
                @Override
                public void onSuccess() {
                    // Callbacks post to the main thread, so the flag and the toast are touched
                    // there whatever thread the chat engine calls back on.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            sendParentsMessage = false;
                            System.out.println("消息发送成功");
                            // If the fragment was detached while sending, the toast is skipped,
                            // but the flag above is still reset.
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            ToastUtil.show(getActivity(), "消息已发送");
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("消息发送中");
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            sendParentsMessage = false;
                            System.out.println("消息发送失败");
                        }
                    });
                }
            };
            IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(getActivity());
            IChatManager chatManager = chatEngine.getChatManager();
            IMessageManager messageManager = chatEngine.getMessageManager();

            String imUserName = userModel.getImUserName();
            // The conversation is looked up by the target's IM user name, which is also passed as
            // the recipient.
            IConversation singleConversation = chatManager.getConversation(imUserName);
            //单聊文本消息
            IMessage singleMessage = messageManager.sendSingleTextMessage(singleConversation, imUserName, "请尽快填写家长的联系电话");
            // Attributes are added before sendMessage so they travel with the message.
            addSinglAttribute(singleMessage);
            chatManager.sendMessage(singleMessage, iCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            sendParentsMessage = false;
        }


    }

    private void runOnMainThread(Runnable runnable) {
        // Creates a new Handler on the main looper for each call. The runnable runs later, not
        // inline, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 给单聊消息添加属性
     *
     * @param message
     */
    private void addSinglAttribute(IMessage message) {
        // Sender fields come from the logged-in user's UserConfig; target fields come from
        // userModel.
        message.setAttribute("userID", UserConfig.getInstance(getActivity()).getUserID());
        message.setAttribute("header", UserConfig.getInstance(getActivity()).getUserImgUrl());
        message.setAttribute("userName", UserConfig.getInstance(getActivity()).getUserName());
        //设置目标头像和名称
        message.setAttribute("toHeader", userModel.getUserImgUrl());
        message.setAttribute("toUserName", userModel.getUserName());
        //设置目标ID
        message.setAttribute("toUserID", userModel.getUserID());
    }

}
