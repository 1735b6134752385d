/*
 * Builds a read-only profile of another user as a list of HisProfileModel rows, and turns taps on
 * those rows into calls, screen changes or a chat reminder. onInitView reads the viewer's type
 * from UserConfig and wires the ListView and adapter in initContent. setAdapter then takes the
 * HttpUserModel from the "userModel" argument and fills the adapter with the rows getProfile
 * derives from it. Which rows appear, and whether the phone is masked, depend on the viewed user's
 * numeric type and on whether the viewer's string type is "2" or "3". Calls go through a confirm
 * dialog that may also report a statistics event, and the parent reminder is an IM text message
 * whose in-flight state is held in sendParentsMessage.
 */
package com.garvolix.practice.ui.main.find.master;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.chat.listener.ICallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.UserPhoneType;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.ShowBigImageActivity;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.HisProfileModel;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.ViewType;
import com.garvolix.practice.ui.main.practice.experience.PracticeExperienceActivity;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.dragTop.AttachUtil;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.HintDialog.OnConfirmListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FindMasterProfileFragment extends BaseFragment {

    private ListView                                 lv_list;
    private HisProfileAdapter                        hisProfileAdapter;
    /**
     * Profile being shown. It is set in setAdapter from the "userModel" argument and read by row
     * building, click handlers, dialogs and the chat message, so all of these assume setAdapter
     * already ran.
     */
    private HttpUserModel                            userModel;

    /** 当前登陆用户的类型 */
    private String                                   currentUserType;
    /**
     * Cached phone row reused by getPhone; each call overwrites its text rather than creating a
     * new row.
     */
    private HisProfileModel                          profilePhoneModel;
    /**
     * Cached team row reused by getTeam, whose team list is replaced on each call.
     */
    private HisProfileModel                          profileTeamModel;
    /**
     * True while a reminder message is being sent; remindParentsClick ignores taps until
     * onSuccess, onError or a thrown exception resets it.
     */
    private boolean                                  sendParentsMessage    = false;

    /**
     * Scrolls the list to pos, animated on API 8 (FROYO) and later and otherwise jumping with
     * setSelection. lv_list must already exist, so call this only after onInitView.
     */
    public void setListViewPos(int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            lv_list.smoothScrollToPosition(pos);
        } else {
            lv_list.setSelection(pos);
        }
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_master_profile_layout;
    }

    @Override
    public void onInitView(View v) {
        // Read first because getProfile and the click handlers compare it with "2" and "3".
        // initContent must come before setAdapter, since setAdapter fills the adapter that
        // initContent creates.
        currentUserType = UserConfig.getInstance(getActivity()).getUserType();
        initContent();
        setAdapter();
    }

    @SuppressWarnings("deprecation")
    private void initContent() {
        lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
        lv_list.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Posts on every scroll callback, not only on a state change, so subscribers
                // receive AttachUtil's result many times per scroll.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));

            }
        });
        hisProfileAdapter = new HisProfileAdapter(getActivity());
        lv_list.setAdapter(hisProfileAdapter);
        lv_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final HisProfileModel profileModel = hisProfileAdapter.getItem(position);
                // Phone rows are handled by title, because the user's own number and the parent's
                // number follow different rules; the clazz check below still runs for any row
                // type.
                if (profileModel.getViewType().equals(ViewType.Phone)) {
                    switch (profileModel.getTitleRes()) {
                    case R.string.ta_phone_text:
                        // Text without '*' is taken as an unmasked number, so any viewer may call
                        // it. Masked text is callable only by viewers of type "2" or "3", and
                        // others get a toast. For example, a "2" viewer reaches the real number
                        // even from a masked row, since callHintDialog dials
                        // userModel.getUserPhone(), not the displayed text.
                        if(!profileModel.getText().toString().contains("*")){
                            callHintDialog("3");
                        }else{
                            if("2".equals(currentUserType) || "3".equals(currentUserType)){
                                callHintDialog("3");
                            }else{
                                ToastUtil.show(getActivity(), "TA未公开联系方式");
                            }
                        }
                        break;
                    case R.string.ta_parents_phone:
                        String parentsPhone = userModel.getParentsPhone();
                        // The parent number is dialed only for viewers "2" or "3" and only when it
                        // is non-empty; otherwise the tap does nothing.
                        if(("2".equals(currentUserType) || "3".equals(currentUserType)) && !StringUtils.isEmpty(parentsPhone)){
                            callHintDialog("6");
                        }
                        break;
                    default:
                        break;
                    }
                }
                if (profileModel.getClazz() != null) {
                    // Compared by simple name, not by class identity; a match opens
                    // PracticeExperienceActivity with isEdit false for the viewed user.
                    if (profileModel.getClazz().getSimpleName()
                            .equals(PracticeExperienceActivity.class.getSimpleName())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PracticeExperienceActivity.class);
                        intent.putExtra("isEdit", false);
                        intent.putExtra("userID", userModel.getUserID());
                        startActivity(intent);
                    } else {
                        try {
                            // Any other class is created reflectively and must be a BaseFragment
                            // with a public no-argument constructor. A failed instantiation or
                            // cast is printed and swallowed, so the tap does nothing visible.
                            BaseFragment fragment = (BaseFragment) profileModel.getClazz().newInstance();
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
            }
        });
        hisProfileAdapter.setOnPhotoListener(new HisProfileAdapter.OnPhotoListener() {

            @Override
            public void onClickPhoto() {

            }

            @Override
            public void onClickHead(String imageUrl) {
                // An empty URL means there is no avatar to enlarge, so nothing opens.
                if (StringUtils.isEmpty(imageUrl))
                    return;
                Intent intent = new Intent(getActivity(), ShowBigImageActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                startActivity(intent);
            }

            @Override
            public void onClickTeam(TeamChatModel teamChatModel) {
            }

            @Override
            public void remindParentsClick() {
                // Blocks a second reminder dialog while a send is pending.
                if (!sendParentsMessage) {
                    showSendHintDialog();
                }
            }
        });
    }

    /**
     * Confirming dials the parent phone for type "6" and userModel.getUserPhone() otherwise. The
     * type also goes to statistics, only for viewers of type "2" or "3".
     */
    private void callHintDialog(final String type) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new OnConfirmListener() {

            @Override
            public void onConfirm() {
                if (!StringUtils.isEmpty(currentUserType)) {
                    if ("2".equals(currentUserType) || "3".equals(currentUserType)) {
                        statistics(type);
                    }
                }
                // The dial runs whether or not statistics fired; "6" selects the parent's number
                // and any other type the user's own.
                Tools.clickPhone(getActivity(), "6".equals(type) ? userModel.getParentsPhone() : userModel.getUserPhone());
            }

            @Override
            public void onCancel() {}
        });
        hintDialog.show(R.string.job_show_is_call, 0, false);
    }

    /** 接口打点统计 */
    private void statistics(String type) {
        // Without a profile there is no user ID to report, so nothing is sent.
        if (userModel != null) {
            String userId = userModel.getUserID();
            String matchID = "";
            // Fire-and-forget: the callback ignores the result and the success flag, so a failed
            // report is silent and does not affect the call.
            ImApiClient.getInstance().statistics(getActivity(), userId, matchID, type,
                    new UIListener() {

                @Override
                public void callBack(IModelBinding<?, ?> result, boolean isSuccess) {}

            });
        }
    }

    private void setAdapter() {
        // Precondition: arguments must hold a serializable HttpUserModel under "userModel",
        // because getProfile dereferences it without a null check.
        userModel = (HttpUserModel) getArguments().getSerializable("userModel");
        // addModels receives the whole derived list at once; the phone and team rows in it are the
        // cached objects held in the fields above.
        hisProfileAdapter.addModels(getProfile());
        hisProfileAdapter.notifyDataSetChanged();
    }

    /**
     * Derives the ordered rows: the phone first, then a branch on the viewed user's type, then a
     * separator and teams at the end when any exist. Only fields with non-empty text become rows,
     * except the parent name and parent phone rows in the non-2/3 branch, which are always added.
     */
    private List<HisProfileModel> getProfile() {
        List<HisProfileModel> profileModels = new ArrayList<HisProfileModel>();
        // "isTeam" defaults to false when absent, which keeps private numbers masked.
        boolean isTeam = getArguments().getBoolean("isTeam", false);
        String phone = "";
        {
            String userPhone = userModel.getUserPhone();
            int userType = userModel.getUserType();
            if (!StringUtils.isEmpty(userPhone)) {
                int isPhonePrivacy = userModel.getIsPhonePrivacy();
                // The full number is shown when it is not private. When it is private, it is shown
                // in full only if isTeam is true and the viewed user's type is 2 or 3; otherwise
                // hideMiddleStr masks it. For example, a private number of a type 1 user is always
                // masked, even with isTeam true.
                if (isPhonePrivacy == UserPhoneType.Private.getType()) {
                    if (isTeam && (userType == 2 || userType == 3)) {
                        phone = userPhone;
                    } else {
                        phone = StringUtils.hideMiddleStr(userPhone);
                    }
                } else {
                    phone = userPhone;
                }
            }
            // With no user phone, no phone row is added.
            if (!StringUtils.isEmpty(phone)) {
                profileModels.add(getPhone(phone));
            }
        }
        int userType = userModel.getUserType();
        // Types 2 and 3 get school, department, major and, for type 3 only, company rows. All
        // other types get student fields plus parent rows.
        if (userType == 2 || userType == 3) {
            {
                String teacherSchool = userModel.getTeacherSchool();
                if (!StringUtils.isEmpty(teacherSchool)) {
                    profileModels.add(getTeacherSchool(teacherSchool));
                }
            }
            {
                String department = "";
                String userDepartment = userModel.getTeacherDepartment();
                if (!StringUtils.isEmpty(userDepartment)) {
                    department = userDepartment;
                }
                String secondaryCollegeName = userModel.getSecondaryCollegeName();
                // secondaryCollegeName wins over the department when both are set: department "A"
                // and college "B" give a single row showing "B".
                if (!StringUtils.isEmpty(secondaryCollegeName)) {
                    department = secondaryCollegeName;
                }
                if (!StringUtils.isEmpty(department)) {
                    profileModels.add(getDepartmentModel(department));
                }
            }
            {
                String majorName = userModel.getMajorName();
                if (!StringUtils.isEmpty(majorName)) {
                    profileModels.add(getProfessional(majorName));
                }
            }
            String companyTeacherCompanyName = userModel.getCompanyTeacherCompanyName();
            // The company name row is added only for type 3, although the value is read for type 2
            // as well.
            if (userType == 3 && !StringUtils.isEmpty(companyTeacherCompanyName)) {
                profileModels.add(getCompanyTeacherCompanyName(companyTeacherCompanyName));
            }
        } else {
            {
                String school = userModel.getUserSchool();
                if (!StringUtils.isEmpty(school)) {
                    profileModels.add(getSchool(school));
                }
            }
            {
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
            }
            {
                String professional = "";
                String userProfessional = userModel.getUserProfessional();
                if (!StringUtils.isEmpty(userProfessional)) {
                    professional = userProfessional;
                }
                String majorName = userModel.getMajorName();
                if (!StringUtils.isEmpty(majorName)) {
                    // Same precedence as the department: majorName replaces userProfessional when
                    // both are non-empty.
                    professional = majorName;
                }
                if (!StringUtils.isEmpty(professional)) {
                    profileModels.add(getProfessional(professional));
                }
            }
            {
                String className = userModel.getClassName();
                if (!StringUtils.isEmpty(className)) {
                    profileModels.add(getClassModel(className));
                }
            }
            // The student number is shown only to viewers "2" or "3"; other viewers never see it.
            if ("2".equals(currentUserType) || "3".equals(currentUserType)) {
                String studentNO = userModel.getStudentNO();
                if (!StringUtils.isEmpty(studentNO)) {
                    profileModels.add(getUserNO(studentNO));
                }
            }
            String parentsName = userModel.getParentsName();
            // Added even when empty; the row also carries no_write_text as content for the adapter
            // to use.
            profileModels.add(getParentsName(parentsName));
            {
                String parentsPhone = userModel.getParentsPhone();
                profileModels.add(getParentsPhone(parentsPhone));
                // For viewers "2" or "3" with no parent phone on file, a Btn row follows the
                // parent phone row.
                if(("2".equals(currentUserType) || "3".equals(currentUserType)) && StringUtils.isEmpty(parentsPhone)){
                    profileModels.add(new HisProfileModel(ViewType.Btn));
                }
            }
        }
        // A separator line comes before the team row, and both are skipped when the list is null
        // or empty.
        if (userModel.getTeams() != null && userModel.getTeams().size() != 0) {
            profileModels.add(getLine());
            profileModels.add(getTeam(userModel.getTeams()));
        }
        return profileModels;

    }

    private HisProfileModel getLine() {
        HisProfileModel model = new HisProfileModel();
        model.setViewType(ViewType.Line);
        return model;
    }

    /**
     * Builds the phone row once and afterwards updates only its text, so the same object can be
     * handed to the adapter more than once.
     */
    private HisProfileModel getPhone(final String text) {
        if (profilePhoneModel == null) {
            profilePhoneModel = new HisProfileModel();
            profilePhoneModel.setViewType(ViewType.Phone);
            profilePhoneModel.setTitleRes(R.string.ta_phone_text);
        }
        profilePhoneModel.setText(text);
        return profilePhoneModel;
    }

    private HisProfileModel getTeacherSchool(String text) {
        HisProfileModel profileTeacherSchoolModel = new HisProfileModel();
        profileTeacherSchoolModel.setViewType(ViewType.Text);
        profileTeacherSchoolModel.setTitleRes(R.string.ta_teach_school_text);
        profileTeacherSchoolModel.setText(text);
        return profileTeacherSchoolModel;
    }

    private HisProfileModel getDepartmentModel(String text) {
        HisProfileModel profileDepartmentModel = new HisProfileModel();
        profileDepartmentModel.setViewType(ViewType.Text);
        profileDepartmentModel.setTitleRes(R.string.ta_department_text);
        profileDepartmentModel.setText(text);
        return profileDepartmentModel;
    }

    private HisProfileModel getSchool(String text) {
        HisProfileModel profileSchoolModel = new HisProfileModel();
        profileSchoolModel.setViewType(ViewType.Text);
        profileSchoolModel.setTitleRes(R.string.ta_school_text);
        profileSchoolModel.setText(text);
        return profileSchoolModel;
    }

    private HisProfileModel getProfessional(String text) {
        HisProfileModel profileProfessionalModel = new HisProfileModel();
        profileProfessionalModel.setViewType(ViewType.Text);
        profileProfessionalModel.setTitleRes(R.string.ta_professional_text);
        profileProfessionalModel.setText(text);
        return profileProfessionalModel;
    }

    private HisProfileModel getClassModel(String text) {
        HisProfileModel classModel = new HisProfileModel();
        classModel.setViewType(ViewType.Text);
        classModel.setTitleRes(R.string.ta_class_text);
        classModel.setText(text);
        return classModel;
    }

    private HisProfileModel getUserNO(String text) {
        HisProfileModel profileUserNoModel = new HisProfileModel();
        profileUserNoModel.setViewType(ViewType.Text);
        profileUserNoModel.setTitleRes(R.string.ta_user_no_text);
        profileUserNoModel.setText(text);
        return profileUserNoModel;
    }

    private HisProfileModel getParentsName(String text) {
        HisProfileModel parentsNameModel = new HisProfileModel();
        parentsNameModel.setViewType(ViewType.Text);
        parentsNameModel.setTitleRes(R.string.ta_parents_name);
        parentsNameModel.setText(text);
        parentsNameModel.setContentRes(R.string.no_write_text);
        return parentsNameModel;
    }

    /**
     * Typed Phone so that taps reach the ta_parents_phone case in the item click handler.
     */
    private HisProfileModel getParentsPhone(String text) {
        HisProfileModel parentsPhoneModel = new HisProfileModel();
        parentsPhoneModel.setViewType(ViewType.Phone);
        parentsPhoneModel.setTitleRes(R.string.ta_parents_phone);
        parentsPhoneModel.setText(text);
        parentsPhoneModel.setContentRes(R.string.no_write_text);
        return parentsPhoneModel;
    }

    private HisProfileModel getCompanyTeacherCompanyName(String text) {
        HisProfileModel companyTeacherCompanyNameModel = new HisProfileModel();
        companyTeacherCompanyNameModel.setViewType(ViewType.Text);
        companyTeacherCompanyNameModel.setTitleRes(R.string.ta_companyTeacher_companyName);
        companyTeacherCompanyNameModel.setText(text);
        return companyTeacherCompanyNameModel;
    }

    /**
     * Same reuse as getPhone: one team row per fragment, with its list replaced on each call.
     */
    private HisProfileModel getTeam(List<TeamChatModel> teamList) {
        if (profileTeamModel == null) {
            profileTeamModel = new HisProfileModel();
            profileTeamModel.setViewType(ViewType.Team);
            profileTeamModel.setTitleRes(R.string.ta_team_text);
        }
        profileTeamModel.setTeamList(teamList);
        return profileTeamModel;
    }

    /**
     * Confirming sends the reminder. Cancelling does nothing and leaves sendParentsMessage false,
     * so the user can try again.
     */
    private void showSendHintDialog() {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new OnConfirmListener() {

            @Override
            public void onConfirm() {
                // 发送提醒消息
                sendParentsSingleMessage();
            }

            @Override
            public void onCancel() {}
        });
        hintDialog.show(R.string.ta_remind_dialog, 0, false);
    }

    /**
     * 发送提醒家长消息
     */
    private void sendParentsSingleMessage() {
        try {
            // Set before anything can fail, so a quick second tap cannot start a second send; the
            // catch block resets it if building or sending throws.
            sendParentsMessage = true;
            // Captured now so the callbacks, which hop to the UI thread through runOnUiThread, use
            // this activity instead of calling getActivity later.
            final Activity activity = getActivity();
            ICallBack iCallBack = new ICallBack() {

                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Cleared on the UI thread, the same thread that reads it in
                            // remindParentsClick.
                            sendParentsMessage = false;
                            System.out.println("消息发送成功");
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Progress is only logged; the flag stays true until success or error.
                            System.out.println("消息发送中");
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            sendParentsMessage = false;
                            System.out.println("消息发送失败");
                        }
                    });
                }
            };
            IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(getActivity());
            // 获取对象
            IChatManager chatManager = chatEngine.getChatManager();
            IMessageManager messageManager = chatEngine.getMessageManager();
            String toChatUserName = userModel.getImUserName();
            // The conversation is looked up by the viewed user's IM user name, which also serves
            // as the receiver ID.
            IConversation conversation = chatManager.getConversation(toChatUserName);
            String receiverUserID = toChatUserName;
            String msg = "请尽快填写家长的联系电话";
            IMessage message = messageManager.sendSingleTextMessage(conversation, receiverUserID,
                    msg);
            // Attributes are set before sendMessage so that they travel with the message.
            addSinglAttribute(message);
            // 发送消息
            chatManager.sendMessage(message, iCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            sendParentsMessage = false;
        }
    }

    /** 单聊消息属性 */
    private void addSinglAttribute (IMessage message) {
        // Sender fields come from the logged-in user's UserConfig, and receiver fields come from
        // userModel.
        message.setAttribute("userID", UserConfig.getInstance(getActivity()).getUserID());
        message.setAttribute("header", UserConfig.getInstance(getActivity()).getUserImgUrl());
        message.setAttribute("userName", UserConfig.getInstance(getActivity()).getUserName());
        message.setAttribute("toHeader", userModel.getUserImgUrl());
        message.setAttribute("toUserName", userModel.getUserName());
        message.setAttribute("toUserID", userModel.getUserID());
    }
}
