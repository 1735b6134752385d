/*
 * Shows the signed-in user's profile as a list of MeProfileModel rows and edits it, with each row
 * holding a key, a result code, a title and content read from UserConfig. onCreate starts a
 * details request, onInitView builds the rows the ProfileBuilder turns on, and the request's
 * callback later rewrites the cached rows in place. Tapping a row opens a picker, wheel or photo
 * flow, or starts the row's editor activity for a result, and the reply comes back through
 * onActivityResult into updateProfile. updateProfile writes the new value into UserConfig, saves
 * the prior value in fields, then pushes the change with UserConfig.update. refreshProfile then
 * shows the new value or writes the old one back, so the result code links each row, its editor
 * and its update path.
 */
package com.garvolix.practice.ui.main.me.profile;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.network.http.base.UserPhoneType;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.ListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.login.BindPhoneActivity;
import com.garvolix.practice.ui.login.UpdatePhoneProfileActivity;
import com.garvolix.practice.ui.main.edit.EditActivity;
import com.garvolix.practice.ui.main.edit.MultiLineEditActivity;
import com.garvolix.practice.ui.main.edit.SelectCollegeFragment;
import com.garvolix.practice.ui.main.edit.SelectProvinceActivity;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileAdapter;
import com.garvolix.practice.ui.main.me.team.major.TeamDepartmentActivity;
import com.garvolix.practice.ui.main.practice.experience.PracticeExperienceActivity;
import com.garvolix.practice.utils.Base64;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.clip.ClipImageCache;
import com.garvolix.practice.widget.PickerDialog;
import com.garvolix.practice.widget.WheelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的个人资料
 *
 */
@TargetApi(12)
public class MeProfileContentFramgent extends
        ListViewFragment<MeProfileAdapter.MeProfileModel> {
    /**
     * Set in onCreate before any view is built. The row builders and update paths read and write
     * through it, while the rows only hold display copies of its values.
     */
    private UserConfig userConfig;
    /**
     * Created lazily by getAdapter and shared by all the code below. onInitView adds rows only
     * when it already exists, and the details callback checks it because that reply can arrive at
     * any time.
     */
    private MeProfileAdapter profileAdapter;
    /**
     * Row references kept so a callback can rewrite one row's content without searching the
     * adapter. Each stays null when its builder flag is off, which is why requestSelfUser
     * null-checks every one before use.
     */
    private MeProfileAdapter.MeProfileModel meUserNameModel;
    private MeProfileAdapter.MeProfileModel meHeaderModel;
    private MeProfileAdapter.MeProfileModel mePhoneModel;
    private MeProfileAdapter.MeProfileModel meLocationModel;
    private MeProfileAdapter.MeProfileModel meHomeModel;
    private MeProfileAdapter.MeProfileModel meBirthdayModel;
    private MeProfileAdapter.MeProfileModel meLiveModel;
    private MeProfileAdapter.MeProfileModel meUserSchoolModel;
    private MeProfileAdapter.MeProfileModel meTeacherSchoolModel;
    private MeProfileAdapter.MeProfileModel meUserDepartmentModel;
    private MeProfileAdapter.MeProfileModel meUserProfessionalModel;
    private MeProfileAdapter.MeProfileModel meTeacherDepartmentModel;
    private MeProfileAdapter.MeProfileModel meMajorModel;
    private MeProfileAdapter.MeProfileModel meTeacherNoModel;
    private MeProfileAdapter.MeProfileModel meTeacherPositionModel;
    private MeProfileAdapter.MeProfileModel meUserNoModel;
    private MeProfileAdapter.MeProfileModel meDescriptionModel;
    private MeProfileAdapter.MeProfileModel mePhonePublicModel;
    private MeProfileAdapter.MeProfileModel meParentsNameModel;
    private MeProfileAdapter.MeProfileModel meParentPhoneModel;
    private MeProfileAdapter.MeProfileModel meSexModel;
    private MeProfileAdapter.MeProfileModel meEducationModel;
    private MeProfileAdapter.MeProfileModel meCompanyTeacherCompanyNameModel;
    /**
     * UserConfig value for the edited key as it stood before the generic branch of updateProfile
     * overwrote it. refreshProfile puts it back if the server update fails. Only one pending edit
     * is tracked at a time.
     */
    private String value;
    /**
     * Handed to every editor activity under KEY_RESULT_TAG.
     */
    private String resultFragmentTag;

    /**
     * Decides which rows onInitView adds. When it is null, no rows are built at all.
     */
    private ProfileBuilder builder;
    /**
     * Set restored under the row's key by refreshProfile when a label or live update fails.
     */
    private List<String> tagSet;

    /**
     * Previous location or hometown parts, copied by updateProfile just before it overwrites
     * UserConfig. refreshProfile uses them to restore UserConfig and rebuild the row text when the
     * server update fails.
     */
    private String province;
    private String provinceCode;
    private String county;
    private String countyCode;
    /**
     * 资料
     */
    public static MeProfileContentFramgent getIntance(String tag,
                                                      ProfileBuilder builder) {
        // The builder and tag are kept only in instance fields set through the setters. Nothing
        // here places them in a Bundle.
        MeProfileContentFramgent fragment = new MeProfileContentFramgent();
        fragment.setBuilder(builder);
        fragment.setResultFragmentTag(tag);
        return fragment;
    }

    /**
     * Must be called before onInitView runs, because onInitView builds rows only when a builder is
     * present.
     */
    public void setBuilder(ProfileBuilder builder) {
        this.builder = builder;
    }

    public void setResultFragmentTag(String tag) {
        this.resultFragmentTag = tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation(false);
        // Must be assigned before onInitView, which parses the stored user type from it, and
        // before requestSelfUser's callback reads it.
        userConfig = UserConfig.getInstance(getActivity());
        // Runs before the views exist, so the callback cannot assume the adapter or any row has
        // been created yet.
        requestSelfUser();
    }

    /**
     * Asks the server for the current user's details and, on success, copies the fields from
     * UserConfig back into whichever rows exist. When the stored key or user ID is empty, it
     * returns at once without sending any request.
     */
    private void requestSelfUser(){
        String userID = UserConfig.getInstance(getActivity()).getUserID();
        String key = UserConfig.getInstance(getActivity()).getKey();
        if(StringUtils.isEmpty(key) || StringUtils.isEmpty(userID))
            return;
        UserApiClient.getInstance().getDetails(getActivity(), userID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // A failed request, or a reply that arrives before the adapter exists, leaves the
                // rows exactly as onInitView built them.
                if(isSuccess && profileAdapter != null){
                    if(meHeaderModel != null){
                        meHeaderModel.setImagePath(userConfig.getUserImgUrl());
                    }
                    if(meUserNameModel != null){
                        meUserNameModel.setContent(userConfig.getUserName());
                    }
                    if(meSexModel != null){
                        meSexModel.setContent(userConfig.getUserGender());
                    }
                    if(mePhoneModel != null){
                        mePhoneModel.setContent(userConfig.getUserPhone());
                    }
                    if(meUserSchoolModel != null){
                        meUserSchoolModel.setContent(userConfig.getUserSchool());
                    }
                    if(meTeacherSchoolModel != null){
                        meTeacherSchoolModel.setContent(userConfig.getTeacherSchool());
                    }
                    if(meMajorModel != null){
                        // Joins college, major and class names with no separator. For example,
                        // "Arts", "Design" and "A1" give "ArtsDesignA1". When the college name is
                        // empty, the text stays empty even if major and class are set.
                        String content = "";
                        String secondaryCollegeName = userConfig.getSecondaryCollegeName();
                        String majorName = userConfig.getMajorName();
                        String className = userConfig.getClassName();
                        if (!StringUtils.isEmpty(secondaryCollegeName)) {
                            if (!StringUtils.isEmpty(secondaryCollegeName)) {
                                content += secondaryCollegeName;
                            }
                            if (!StringUtils.isEmpty(majorName)) {
                                content += majorName;
                            }
                            if (!StringUtils.isEmpty(className)) {
                                content += className;
                            }
                        }
                        meMajorModel.setContent(content);
                    }
                    if(meTeacherPositionModel != null){
                        meTeacherPositionModel.setContent(userConfig.getTeacherPosition());
                    }
                    if(meTeacherNoModel != null){
                        meTeacherNoModel.setContent(userConfig.getTeacherNO());
                    }
                    if(meUserNoModel != null){
                        meUserNoModel.setContent(userConfig.getUserNO());
                    }
                    // Notified once after all rows change, rather than once per row.
                    profileAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        // May be null. A null model counts as having no role bits, so every role-gated row below
        // becomes read-only.
        SchoolHttpModel mHttpModel = SLApplication.getApplication().getSchoolHttpModel();
        // parseInt throws NumberFormatException if the stored user type is null or not numeric.
        // The number is only compared with 2 and 3 below.
        Integer userType = Integer.parseInt(userConfig.getUserType());
        // The order of these blocks fixes the order in which rows are handed to the adapter.
        if (profileAdapter != null && builder != null) {
            // 头像
            if (builder.isShowHeader()) {
                // Header row with key "userImgUrl". It has no target class, so onItemClick routes
                // a tap to showPhoto instead of starting an activity.
                meHeaderModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Header, "userImgUrl",
                        MeProfileActivity.RESULT_CODE_HEADER, R.string.me_profile_header_text, userConfig.getUserImgUrl(),
                        null);
                profileAdapter.addModel(meHeaderModel);
            }
            // 用户名称
            if (builder.isShowUserName()) {
                // This overload takes the result code before the key, the reverse order of the
                // header row's call.
                meUserNameModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_NAME,
                        "userName", R.string.me_profile_user_name_text, userConfig.getUserName(),
                        EditActivity.class);

                // Editability comes from role bits. User types 2 and 3 need bit 8, and other types
                // need bit 2. For example, role 10 (binary 1010) sets both bits, so the name is
                // editable for any type, while role 8 makes it editable only for types 2 and 3.
                if(userType == 2 || userType == 3){
                    if((mHttpModel != null && (mHttpModel.getRole() & 8) != 0)){
                        meUserNameModel.setEidt(true);
                    }else{
                        meUserNameModel.setEidt(false);
                    }
                }else{
                    if((mHttpModel != null && (mHttpModel.getRole() & 2) != 0)){
                        meUserNameModel.setEidt(true);
                    }else{
                        meUserNameModel.setEidt(false);
                    }
                }

                profileAdapter.addModel(meUserNameModel);
            }

            // 个性签名
            if (builder.isShowDescription()) {
                // Opens MultiLineEditActivity. onItemClick passes it KEY_COUNT 50 along with the
                // current text.
                meDescriptionModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_SIGNATURE,
                        "userDescription", R.string.me_profile_signature_text, userConfig.getUserDescription(),
                        MultiLineEditActivity.class);
                // be_perfect_text is supplied as the content resource here; the other rows pass it
                // through the constructor instead.
                meDescriptionModel.setContentRes(R.string.be_perfect_text);
                profileAdapter.addModel(meDescriptionModel);
            }

            // 性别
            if (builder.isShowSex()) {
                // The class is null, so a tap opens the sex picker from onItemClick rather than an
                // activity. Because the edit flag is forced on, the picker always opens.
                meSexModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "userGender",
                        MeProfileActivity.RESULT_CODE_SEX, R.string.me_profile_sex_text,
                        R.string.me_profile_sex_man_text, userConfig.getUserGender(), null);
                meSexModel.setEidt(true);
                profileAdapter.addModel(meSexModel);
            }

            // 生日
            if (builder.isShowBirthday()) {
                // No edit flag is set here, so whether tapping opens the birthday wheel depends on
                // the model's default isEidt value.
                meBirthdayModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "userBirthday",
                        MeProfileActivity.RESULT_CODE_AGE, R.string.me_profile_age_text,
                        R.string.be_perfect_text, userConfig.getUserBirthday(), null);
                profileAdapter.addModel(meBirthdayModel);
            }

            // 手机号码
            if (builder.isShowUserPhone()) {
                // The target activity is chosen once, at build time. A stored phone picks
                // UpdatePhoneProfileActivity, and an empty one picks BindPhoneActivity. onResume
                // later refreshes the text but not this choice.
                String phone = userConfig.getUserPhone();
                mePhoneModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "userPhone",
                        MeProfileActivity.RESULT_CODE_PHONE, R.string.me_profile_phone_text,
                        R.string.be_perfect_text, phone,
                        (!StringUtils.isEmpty(phone)) ? UpdatePhoneProfileActivity.class
                                : BindPhoneActivity.class);
                mePhoneModel.setEidt(true);
                profileAdapter.addModel(mePhoneModel);
            }

            // 所在地区
            if (builder.isShowLocation()) {
                // Stays null unless both province and county are non-empty. For example,
                // "Zhejiang" with an empty county gives null content rather than a half-filled
                // label.
                String local = null;
                // 拼接地区信息
                if (!TextUtils.isEmpty(userConfig.getLocationProvince())
                        && !TextUtils.isEmpty(userConfig.getLocationCounty())) {
                    local = userConfig.getLocationProvince() + " "
                            + userConfig.getLocationCounty();
                }
                meLocationModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "userLocation",
                        MeProfileActivity.RESULT_CODE_LOCATION, R.string.me_profile_location_text,
                        R.string.be_perfect_text, local, SelectProvinceActivity.class);
                profileAdapter.addModel(meLocationModel);
            }

            // 家乡地区
            if (builder.isShowHome()) {
                // Same rule as the location row: both hometown parts must be non-empty, or the
                // content stays null.
                String home = null;
                // 拼接地区信息
                if (!TextUtils.isEmpty(userConfig.getHomeTownProvince())
                        && !TextUtils.isEmpty(userConfig.getHomeTownCounty())) {
                    home = userConfig.getHomeTownProvince() + " "
                            + userConfig.getHomeTownCounty();
                }
                meHomeModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "userHomeTown",
                        MeProfileActivity.RESULT_CODE_HOME, R.string.me_profile_home_text,
                        R.string.be_perfect_text, home, SelectProvinceActivity.class);
                profileAdapter.addModel(meHomeModel);
            }
            // Spacer row added whatever the builder flags say. It separates the personal rows
            // above from the school rows below.
            profileAdapter.addModel(new MeProfileAdapter.MeProfileModel(
                    MeProfileAdapter.ViewType.Line_15dip));
            // 我的项目集合
            if (builder.isShowLive()) {
                // The title switches for user types 2 and 3. The content starts empty, and
                // resetModel later fills in a count once a live result arrives.
                meLiveModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_LIVE,
                        "userTasks", ((userType ==2 || userType ==3) ? R.string.shixi_me_profile_teacher_live :R.string.shixi_me_profile_live), "", null);
                // With the edit flag off, the live branch of onItemClick returns without starting
                // PracticeExperienceActivity.
                meLiveModel.setEidt(false);
                profileAdapter.addModel(meLiveModel);
            }

            // 所在学校
            if (builder.isShowUserSchool()) {
                // Read-only with no target class. After a school result, updateProfile stores a
                // college code here and refreshProfile shows that code.
                meUserSchoolModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "userSchool",
                        MeProfileActivity.RESULT_CODE_USER_SCHOOL, R.string.me_profile_school_text,
                        R.string.be_perfect_text, userConfig.getUserSchool(), null);
                meUserSchoolModel.setEidt(false);
                profileAdapter.addModel(meUserSchoolModel);
            }

            // 所在学校
            if (builder.isShowTeacherSchool()) {
                // Teacher counterpart of the school row. It also has no target class and is
                // read-only.
                meTeacherSchoolModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_TEACHER_SCHOOL,
                        "teacherSchool", R.string.shixi_me_profile_teach_school,
                        userConfig.getTeacherSchool(), null);
                meTeacherSchoolModel.setEidt(false);
                profileAdapter.addModel(meTeacherSchoolModel);
            }

            // 所在部门
            if (builder.isShowUserDepartment()) {
                // Read-only although onItemClick has extras for its result code. The tail of
                // onItemClick needs both a class and the edit flag, and this row has neither.
                meUserDepartmentModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_USER_DEPARTMENT,
                        "userDepartment", R.string.shixi_me_profile_department,
                        userConfig.getUserDepartment(), null);
                meUserDepartmentModel.setContentRes(R.string.be_perfect_text);
                meUserDepartmentModel.setEidt(false);
                profileAdapter.addModel(meUserDepartmentModel);
            }


            // 专业
            if (builder.isShowUserProfessional()) {
                // Read-only like the department row, with be_perfect_text as its content resource.
                meUserProfessionalModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_USER_PROFESSIONAL,
                        "userProfessional", R.string.shixi_me_profile_professional,
                        userConfig.getUserProfessional(), null);
                meUserProfessionalModel.setContentRes(R.string.be_perfect_text);
                meUserProfessionalModel.setEidt(false);
                profileAdapter.addModel(meUserProfessionalModel);
            }

            // 所在部门
            if (builder.isShowTeacherDepartment()) {
                // Teacher department row, built the same way as the user department row and also
                // read-only.
                meTeacherDepartmentModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_TEACHER_DEPARTMENT,
                        "teacherDepartment", R.string.shixi_me_profile_department,
                        userConfig.getTeacherDepartment(), null);
                meTeacherDepartmentModel.setContentRes(R.string.be_perfect_text);
                meTeacherDepartmentModel.setEidt(false);
                profileAdapter.addModel(meTeacherDepartmentModel);
            }
            // 班级
            if (builder.isShowMajor()) {
                // Uses the same no-separator join as requestSelfUser, so the two paths produce
                // identical text for the same stored names.
                String major = "";
                String secondaryCollegeName = userConfig.getSecondaryCollegeName();
                String majorName = userConfig.getMajorName();
                String className = userConfig.getClassName();
                if (!StringUtils.isEmpty(secondaryCollegeName)) {
                    if (!StringUtils.isEmpty(secondaryCollegeName)) {
                        major += secondaryCollegeName;
                    }
                    if (!StringUtils.isEmpty(majorName)) {
                        major += majorName;
                    }
                    if (!StringUtils.isEmpty(className)) {
                        major += className;
                    }
                }
                meMajorModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_MAJOR,
                        null, R.string.shixi_me_profile_departmentmajor,
                        major, TeamDepartmentActivity.class);
                // Shows please_perfect_text in app_red_content_color while the joined text is
                // empty.
                meMajorModel.setHintRes(R.string.please_perfect_text);
                meMajorModel.setContentHintColor(getResources().getColor(R.color.app_red_content_color));
                // User types 2 and 3 can always edit. Other types need role bit 4, so role 4 is
                // editable and role 8 is not.
                if(userType == 2 || userType == 3){
                    meMajorModel.setEidt(true);
                }else{
                    if((mHttpModel != null && (mHttpModel.getRole() & 4) != 0)){
                        meMajorModel.setEidt(true);
                    }else{
                        meMajorModel.setEidt(false);
                    }
                }

                profileAdapter.addModel(meMajorModel);
            }
            // 职务
            if (builder.isShowTeacherPosition()) {
                // Editable for every user, using EditActivity with a 20-character count passed
                // from onItemClick.
                meTeacherPositionModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_TEACHER_POSITION,
                        "teacherPosition", R.string.shixi_me_profile_position,
                        userConfig.getTeacherPosition(), EditActivity.class);
                meTeacherPositionModel.setContentRes(R.string.be_perfect_text);
                meTeacherPositionModel.setEidt(true);
                profileAdapter.addModel(meTeacherPositionModel);
            }
            //教师编号
            if(builder.isShowTeacherNo()){
                meTeacherNoModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_TEACHER_NO,
                        "teacherNO", R.string.shixi_me_profile_teacher_number,
                        userConfig.getTeacherNO(), EditActivity.class);
                meTeacherNoModel.setContentRes(R.string.be_perfect_text);
                // Only user types 2 and 3 get an explicit flag here, which requires bit 0x10 (16).
                // For example, role 0x18 (24) gives 24 & 16 = 16, so the row is editable. Other
                // types keep the model's default flag.
                if(userType == 2 || userType == 3){
                    if((mHttpModel != null && (mHttpModel.getRole() & 0x10) != 0)){
                        meTeacherNoModel.setEidt(true);
                    }else{
                        meTeacherNoModel.setEidt(false);
                    }
                }
                profileAdapter.addModel(meTeacherNoModel);
            }

            // 用户编号
            if (builder.isShowUserNo()) {
                // Names EditActivity but sets the edit flag to false, so onItemClick starts
                // nothing for it while the flag stays off.
                meUserNoModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, MeProfileActivity.RESULT_CODE_USER_NO,
                        "studentNO", R.string.shixi_me_profile_user_number,
                        userConfig.getUserNO(), EditActivity.class);
                meUserNoModel.setContentRes(R.string.be_perfect_text);
                meUserNoModel.setEidt(false);
                profileAdapter.addModel(meUserNoModel);
            }

            // 文化程度
            if (builder.isShowEducation()) {
                // Read-only with no target class. A tap only gathers extras and starts nothing.
                meEducationModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "userEducation",
                        MeProfileActivity.RESULT_CODE_EDUCATION, R.string.me_profile_education_text,
                        R.string.be_perfect_text, userConfig.getUserEducation(), null);
                meEducationModel.setEidt(false);
                profileAdapter.addModel(meEducationModel);
            }

            // 监护人姓名
            if (builder.isShowParentsName()) {
                // Editable through EditActivity. onItemClick caps the entry at 10 and asks for a
                // name check.
                meParentsNameModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "parentsName",
                        MeProfileActivity.RESULT_CODE_PARENTS_NAME, R.string.me_profile_parents_name,
                        R.string.be_perfect_text, userConfig.getParentsName(), EditActivity.class);
                meParentsNameModel.setEidt(true);
                profileAdapter.addModel(meParentsNameModel);
            }

            // 监护人电话
            if (builder.isShowParentsPhone()) {
                // Editable through EditActivity. onItemClick passes a count of 20 and asks for a
                // phone check.
                meParentPhoneModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "parentsPhone",
                        MeProfileActivity.RESULT_CODE_PARENTS_PHONE, R.string.me_profile_parents_phone,
                        R.string.be_perfect_text, userConfig.getParentsPhone(), EditActivity.class);
                meParentPhoneModel.setEidt(true);
                profileAdapter.addModel(meParentPhoneModel);
            }

            // 企业教师所在公司
            if (builder.isShowCompanyTeacherCompanyName()) {
                // Editable through EditActivity, with a count of 20 passed from onItemClick.
                meCompanyTeacherCompanyNameModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.Content, "companyTeacherCompanyName",
                        MeProfileActivity.RESULT_CODE_COMPANY_TEACHER_COMPANYNAME, R.string.me_profile_companyTeacher_companyName,
                        R.string.be_perfect_text, userConfig.getCompanyTeacherCompanyName(), EditActivity.class);
                meCompanyTeacherCompanyNameModel.setEidt(true);
                profileAdapter.addModel(meCompanyTeacherCompanyNameModel);
            }

            // 手机公开
            if (builder.isShowPhonePublic()) {
                // Toggle row. Its switch reports through the OnProfileActionListener registered
                // below, not through onItemClick.
                mePhonePublicModel = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.PhonePublic);
                mePhonePublicModel.setTitleRes(R.string.my_setting_phone_publish_text);
                profileAdapter.addModel(mePhonePublicModel);
            }
            // 手机公开
            if (builder.isShowPhoneText()) {
                // Text-only row with no key, title or result code.
                MeProfileAdapter.MeProfileModel modelText = new MeProfileAdapter.MeProfileModel(
                        MeProfileAdapter.ViewType.PhonePublicText);
                profileAdapter.addModel(modelText);
            }
            // A single notify after every row has been added.
            profileAdapter.notifyDataSetChanged();
            // Registered only after the rows exist. A toggle is forwarded to isPhonePrivacy.
            profileAdapter
                    .setOnProfileActionListener(new MeProfileAdapter.OnProfileActionListener() {
                        @Override
                        public void onUserPhonePublic(boolean isClick) {
                            isPhonePrivacy(isClick);
                        }
                    });
        }
    }

    /**
     * Maps true to "1" and false to "0", stores that string in UserConfig, flags it for update,
     * and pushes only the "isPhonePrivacy" field. On success it parses the stored value back and
     * compares it with UserPhoneType.Private.getType() to pick which toast to show.
     */
    private void isPhonePrivacy(Boolean isPrivacy) {
        int isPhonePrivacy;
        if (isPrivacy) {
            isPhonePrivacy = 1;
        } else {
            isPhonePrivacy = 0;
        }
        // The order matters: the value is stored first and the update flag set second, so the push
        // that follows carries the new value.
        UserConfig.getInstance(getActivity()).setIsPhonePrivacy(String.valueOf(isPhonePrivacy));
        UserConfig.getInstance(getActivity()).setUpdate(true);
        UserConfig.getInstance(getActivity()).update(getActivity(),
                "isPhonePrivacy", new UserConfig.OnUpdateListener() {
                    @Override
                    public void oneError() {
                        ToastUtil.show(getActivity(), "更新失败");
                    }

                    @Override
                    public void onSuccess() {
                        // Reads the stored string back rather than trusting the argument. parseInt
                        // throws if the stored value is not numeric.
                        int isPhonePrivacy = Integer.parseInt(UserConfig.getInstance(
                                getActivity()).getIsPhonePrivacy());
                        if (isPhonePrivacy == UserPhoneType.Private.getType()) {
                            ToastUtil
                                    .show(getActivity(),
                                            "电话号码已保密");
                        } else {
                            ToastUtil
                                    .show(getActivity(),
                                            "电话号码已公开");
                        }
                        // Redraws so the toggle row reflects the stored privacy value.
                        profileAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Replaces a row's content with a count built from its list. For example, a live row with 3
     * entries gives "3" followed by live_count_text, and a label row appends label_count_text
     * instead. Any other code gets only the number. A null or empty list gives be_perfect_text.
     */
    private void resetModel(MeProfileAdapter.MeProfileModel model) {
        List<String> list = model.getList();
        StringBuffer sburr = new StringBuffer();
        if (list == null || list.size() == 0) {
            sburr.append(getString(R.string.be_perfect_text));
        } else {
            sburr.append(list.size());
            if (model.getResultCode() == MeProfileActivity.RESULT_CODE_LIVE) {
                sburr.append(getString(R.string.live_count_text));
            } else if (model.getResultCode() == MeProfileActivity.RESULT_CODE_LABEL) {
                sburr.append(getString(R.string.label_count_text));
            }
        }
        model.setContent(sburr.toString());
    }

    @Override
    public DefaultAdapter<MeProfileAdapter.MeProfileModel> getAdapter() {
        // Built on the first call, with the same instance returned afterwards, so onInitView, the
        // dialogs and the network callbacks all work on one adapter.
        if (profileAdapter == null) {
            profileAdapter = new MeProfileAdapter(getActivity());
        }
        return profileAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        // The row is looked up by list position. The Intent below is reused as the request for
        // every editor branch.
        final MeProfileAdapter.MeProfileModel model = profileAdapter.getItem(position);
        Class<?> cls = model.getClazz();
        // Common extras sent to every editor: the row key, the result tag, the row's result code
        // and its title resource.
        Intent bundle = new Intent();
        bundle.putExtra(MeProfileActivity.KEY, model.getKey());
        bundle.putExtra(MeProfileActivity.KEY_RESULT_TAG, resultFragmentTag);
        bundle.putExtra(MeProfileActivity.KEY_RESULT_CODE, model.getResultCode());
        bundle.putExtra(MeProfileActivity.KEY_TITLE_RES, model.getTitleRes());
        // Read once here. The dialog branches and the final start check below all depend on it.
        boolean isEdit = model.isEidt();
        // Header taps go to showPhoto. The class is null, so the final start below does nothing
        // for this row.
        if (model.getResultCode() == MeProfileActivity.RESULT_CODE_HEADER) {
            if(isEdit){
                showPhoto(true);
            }
        } else if (model.getResultCode() == MeProfileActivity.RESULT_CODE_LIVE) {
            if(isEdit){
                Intent intent = new Intent();
                intent.setClass(getActivity(), PracticeExperienceActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("userID", UserConfig.getInstance(getActivity()).getUserID());
                startActivity(intent);
            }
            return;
        } else if (model.getResultCode() == MeProfileActivity.RESULT_CODE_SEX) {
            if(isEdit){
                showPickerDialog(position);
            }
        } else if (model.getResultCode() == MeProfileActivity.RESULT_CODE_AGE) {
            if(isEdit){
                showWheelDialog(position);
            }
        } else if (model.getResultCode() == MeProfileActivity.RESULT_CODE_LOCATION) {
            // Passes the stored location names and codes as the starting selection for
            // SelectProvinceActivity.
            bundle.putExtra("Province",
                    userConfig.getLocationProvince());
            bundle.putExtra("ProvinceCode",
                    userConfig.getLocationProvinceCode());
            bundle.putExtra("County",
                    userConfig.getLocationCounty());
            bundle.putExtra("CountyCode",
                    userConfig.getLocationCountyCode());
        } else if (model.getResultCode() == MeProfileActivity.RESULT_CODE_HOME) {
            // Same four extras as the location branch, read from the hometown fields instead.
            bundle.putExtra("Province",
                    userConfig.getHomeTownProvince());
            bundle.putExtra("ProvinceCode",
                    userConfig.getHomeTownProvinceCode());
            bundle.putExtra("County",
                    userConfig.getHomeTownCounty());
            bundle.putExtra("CountyCode",
                    userConfig.getHomeTownCountyCode());

        }  else if (model.getResultCode() == MeProfileActivity.RESULT_CODE_SIGNATURE) {
            // Signature editor: a count of 50, a hint, and the current text.
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 50);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.me_profile_signature_hint_text);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
        }  else if (model.getResultCode() == MeProfileActivity.RESULT_CODE_NAME) {
            // Name editor: a count of 10, and isNeedCheckName set to true.
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 10);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.me_profile_user_name_hint_text);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
            bundle.putExtra("isNeedCheckName", true);
        } else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_USER_DEPARTMENT || model.getResultCode() == MeProfileActivity.RESULT_CODE_TEACHER_DEPARTMENT){
            // Both department codes share one editor setup with a count of 20.
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 20);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.login_next_department_hint_text);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
        } else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_USER_PROFESSIONAL){
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 20);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.shixi_me_profile_professional_hint);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
        } else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_TEACHER_POSITION){
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 20);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.login_next_position_hint_text);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
        } else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_USER_SCHOOL || model.getResultCode() == MeProfileActivity.RESULT_CODE_TEACHER_SCHOOL){

        } else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_TEACHER_NO){
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 20);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.login_next_teacher_number_hint_text);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
        }  else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_USER_NO){
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 20);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.login_next_user_number_hint_text);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
        }else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_MAJOR) {
            // Passes the stored codes and names for college, major and class, plus type 2, to
            // TeamDepartmentActivity.
            bundle.putExtra("secondaryCollegeCode", userConfig.getSecondaryCollegeCode());
            bundle.putExtra("secondaryCollegeName", userConfig.getSecondaryCollegeName());
            bundle.putExtra("majorCode", userConfig.getMajorCode());
            bundle.putExtra("majorName", userConfig.getMajorName());
            bundle.putExtra("classCode", userConfig.getClassCode());
            bundle.putExtra("className", userConfig.getClassName());
            bundle.putExtra("type", 2);
        } else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_PARENTS_NAME){
            // Parent name editor: a count of 10 with a name check, matching the user name branch.
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 10);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.me_profile_parents_name_hint);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
            bundle.putExtra("isNeedCheckName", true);
        } else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_PARENTS_PHONE){
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 20);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.me_profile_parents_phone_hint);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
            bundle.putExtra("isNeedCheckPhone", true);
        }  else if(model.getResultCode() == MeProfileActivity.RESULT_CODE_COMPANY_TEACHER_COMPANYNAME){
            bundle.putExtra(MeProfileActivity.KEY_COUNT, 20);
            bundle.putExtra(MeProfileActivity.KEY_HINT_RES, R.string.me_profile_companyTeacher_companyName_hint);
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
        } else {
            // Any other code sends only the current content.
            bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
        }
        // Starts the editor only when the row has a class and is editable. The row's result code
        // is the request code.
        if(cls != null && isEdit){
            bundle.setClass(getActivity(), cls);
            startActivityForResult(bundle, model.getResultCode());
        }
    }

    /**
     * Shows the sex choices from R.array.array_sex, preselecting the row's content or
     * SexType.Man's value when the content is null. Choosing an option only rewrites the row. The
     * server update happens on dismiss.
     */
    private void showPickerDialog(final int position) {
        final MeProfileAdapter.MeProfileModel model = profileAdapter.getItem(position);
        int arrayRes = R.array.array_sex;
        if (arrayRes != 0) {
            PickerDialog pickerDialog = new PickerDialog(getActivity());
            pickerDialog.setTitleRes(model.getTitleRes());
            pickerDialog.setStrings(getResources().getStringArray(arrayRes));
            pickerDialog.setSelectedContent(model.getContent() == null ? SexType.Man.getValue() : model.getContent());
            pickerDialog.setOnSelectedListener(new PickerDialog.OnSelectedListener() {
                @Override
                public void onSelected(String string) {
                    // The row is fetched again by position inside the listener instead of reusing
                    // the outer variable.
                    MeProfileAdapter.MeProfileModel model = profileAdapter.getItem(position);
                    model.setContent(string);
                    profileAdapter.notifyDataSetChanged();
                }
            });
            pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MeProfileAdapter.MeProfileModel model = profileAdapter.getItem(position);
                    // Compares against the stored gender, so closing the dialog without a change
                    // sends nothing. For example, stored "M" with "M" still selected skips the
                    // update, and both values being null also skips it.
                    String oldContent = userConfig.getUserGender();
                    if ((oldContent != null
                            || profileAdapter.getItem(position).getContent() != null)
                            && !TextUtils.equals(oldContent, model.getContent())) {
                        Intent bundle = new Intent();
                        bundle.putExtra(MeProfileActivity.KEY, model.getKey());
                        bundle.putExtra(MeProfileActivity.KEY_VALUE, model.getContent());
                        // Uses the row's own result code, so updateProfile takes its generic key
                        // and value branch.
                        updateProfile(model.getResultCode(), bundle);
                    }
                }
            });
            pickerDialog.show();
        }
    }

    /**
     * Works on meBirthdayModel directly, ignoring the position argument, so it assumes the
     * birthday row was built. The picked time goes straight to updateProfile, and the row text
     * changes only in refreshProfile on success.
     */
    private void showWheelDialog(final int position) {
        WheelDialog wheelDialog = new WheelDialog(getActivity());
        wheelDialog.setTime(meBirthdayModel.getContent());
        wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
            @Override
            public void onTime(String time) {
                Intent bundle = new Intent();
                bundle.putExtra(MeProfileActivity.KEY, meBirthdayModel.getKey());
                bundle.putExtra(MeProfileActivity.KEY_VALUE, time);
                updateProfile(MeProfileActivity.RESULT_CODE_AGE, bundle);
            }
        });
        wheelDialog.show();
    }

    @Override
    public void onPhotoResult(final Bitmap bitmap, String path) {
        // A null bitmap is ignored. Otherwise the image is Base64-encoded and uploaded.
        if (bitmap != null) {
            UserApiClient.getInstance().update(getActivity(), Base64.bitmapToBase64(bitmap), new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    if (isSuccess) {
                        // The new bitmap and the stored image URL go onto the header row. This
                        // assumes the header row exists.
                        meHeaderModel.setBitmap(bitmap);
                        meHeaderModel.setImagePath(userConfig.getUserImgUrl());
                        profileAdapter.notifyDataSetChanged();
                        // The toast is skipped once the fragment is detached or has lost its
                        // activity.
                        if (isAdded() && getActivity() != null)
                            ToastUtil.show(getActivity(), R.string.avatar_updated_successfully_text);
                    }else{
                        if (isAdded() && getActivity() != null)
                            ToastUtil.show(getActivity(), R.string.avatar_update_failed_text);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode, so an editor must finish with the row's
        // result code as its result for the right branch to run.
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as on a cancel that returns no data, changes nothing.
        if (data != null) {
            updateProfile(resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the phone from UserConfig on every resume, so a number changed by the bind or
        // update screens shows on return.
        if (mePhoneModel != null) {
            String phone = userConfig.getUserPhone();
            mePhoneModel.setContent(phone);
            profileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies an edit in two phases. First it writes UserConfig and saves what was there before,
     * then it pushes the change and lets refreshProfile show the result or roll it back. Label and
     * live results are the exception: they only recount the row and never reach the server push.
     */
    private void updateProfile(final int resultCode, final Intent bundle) {
        if (bundle != null) {
            if (resultCode == MeProfileActivity.RESULT_CODE_LABEL
                    || resultCode == MeProfileActivity.RESULT_CODE_LIVE) {
                // Reads the whole stored set under the returned key, then recounts the first row
                // with the matching code and returns before the server push.
                String key = bundle.getStringExtra(MeProfileActivity.KEY);
                List<String> tagSet = userConfig.getSet(key);
                for (int index = 0; index < profileAdapter.getCount(); index++) {
                    MeProfileAdapter.MeProfileModel model = profileAdapter.getItem(index);
                    int code = model.getResultCode();
                    // A code of 0 never matches, so rows built without a result code are never
                    // touched here.
                    if (code == resultCode && resultCode != 0) {
                        model.setList(tagSet);
                        resetModel(model);
                        break;
                    }
                }
                profileAdapter.notifyDataSetChanged();
                return;
            } else if (resultCode == MeProfileActivity.RESULT_CODE_LOCATION
                    || resultCode == MeProfileActivity.RESULT_CODE_HOME) {
                if (bundle != null) {
                    String province = bundle.getStringExtra("Province");
                    String prvocinceCode = bundle.getStringExtra("ProvinceCode");
                    String county = bundle.getStringExtra("County");
                    String countyCode = bundle.getStringExtra("CountyCode");
                    if (resultCode == MeProfileActivity.RESULT_CODE_LOCATION) {
                        // The previous values are copied into the fields before being overwritten,
                        // because refreshProfile restores from these fields on failure.
                        this.province = userConfig.getLocationProvince();
                        this.provinceCode = userConfig.getLocationProvinceCode();
                        this.county = userConfig.getLocationCounty();
                        this.countyCode = userConfig.getLocationCountyCode();
                        userConfig.setLocationProvince(province);
                        userConfig.setLocationProvinceCode(prvocinceCode);
                        userConfig.setLocationCounty(county);
                        userConfig.setLocationCountyCode(countyCode);
                        // The row text changes right away with a single space between the parts,
                        // before the server confirms.
                        meLocationModel.setContent(province + " " + county);
                    } else {
                        this.province = userConfig.getHomeTownProvince();
                        this.provinceCode = userConfig.getHomeTownProvinceCode();
                        this.county = userConfig.getHomeTownCounty();
                        this.countyCode = userConfig.getHomeTownCountyCode();
                        userConfig.setHomeTownProvince(province);
                        userConfig.setHomeTownProvinceCode(prvocinceCode);
                        userConfig.setHomeTownCounty(county);
                        userConfig.setHomeTownCountyCode(countyCode);
                        meHomeModel.setContent(province + " " + county);
                    }
                }
            }else if(resultCode == MeProfileActivity.RESULT_CODE_USER_SCHOOL){
                String collegeCode = bundle.getStringExtra(SelectCollegeFragment.College_Code);
                // Stores the selected college code as the school value. refreshProfile later shows
                // that same code.
                userConfig.setUserSchool(collegeCode);
            }else if(resultCode == MeProfileActivity.RESULT_CODE_TEACHER_SCHOOL){
                String collegeCode = bundle.getStringExtra(SelectCollegeFragment.College_Code);
                userConfig.setTeacherSchool(collegeCode);
            } else if(resultCode == MeProfileActivity.RESULT_CODE_MAJOR){
                String secondaryCollegeCode = bundle.getStringExtra("secondaryCollegeCode");
                String secondaryCollegeName = bundle.getStringExtra("secondaryCollegeName");
                String majorCode = bundle.getStringExtra("majorCode");
                String majorName = bundle.getStringExtra("majorName");
                String classCode = bundle.getStringExtra("classCode");
                String className = bundle.getStringExtra("className");

                // Each empty part is stored as the literal "-10000" instead of an empty value. The
                // displayed text below is built from the incoming values, so an empty part simply
                // adds nothing. For example, college "Arts", no major and class "A1" show "ArtsA1"
                // while majorName is stored as "-10000".
                if (!StringUtils.isEmpty(secondaryCollegeCode)) {
                    userConfig.setSecondaryCollegeCode(secondaryCollegeCode);
                } else {
                    userConfig.setSecondaryCollegeCode("-10000");
                }

                if (!StringUtils.isEmpty(secondaryCollegeName)) {
                    userConfig.setSecondaryCollegeName(secondaryCollegeName);
                } else {
                    userConfig.setSecondaryCollegeName("-10000");
                }

                if (!StringUtils.isEmpty(majorCode)) {
                    userConfig.setMajorCode(majorCode);
                } else {
                    userConfig.setMajorCode("-10000");
                }

                if (!StringUtils.isEmpty(majorName)) {
                    userConfig.setMajorName(majorName);
                } else {
                    userConfig.setMajorName("-10000");
                }

                if (!StringUtils.isEmpty(classCode)) {
                    userConfig.setClassCode(classCode);
                } else {
                    userConfig.setClassCode("-10000");
                }

                if (!StringUtils.isEmpty(className)) {
                    userConfig.setClassName(className);
                } else {
                    userConfig.setClassName("-10000");
                }
                String major = "";
                if (!StringUtils.isEmpty(secondaryCollegeName)) {
                    major += secondaryCollegeName;
                }
                if (!StringUtils.isEmpty(majorName)) {
                    major += majorName;
                }
                if (!StringUtils.isEmpty(className)) {
                    major += className;
                }
                // The major row is updated immediately, and refreshProfile updates it again when
                // the push finishes.
                meMajorModel.setContent(major);
                profileAdapter.notifyDataSetChanged();
            }else {
                // Saves the old value under the key before replacing it, so a failed push can put
                // it back.
                value = userConfig.get(bundle.getStringExtra(MeProfileActivity.KEY));
                String resultValue = bundle.getStringExtra(MeProfileActivity.KEY_VALUE);
                userConfig.put(bundle.getStringExtra(MeProfileActivity.KEY), resultValue);
            }
            // Every branch except label and live reaches this point. The update flag is set before
            // the push is started.
            userConfig.setUpdate(true);
            userConfig.update(MeProfileContentFramgent.this.getActivity(),
                    new UserConfig.OnUpdateListener() {
                        @Override
                        public void onSuccess() {
                            // Once the fragment is detached, neither the refresh nor the rollback
                            // runs.
                            if (isAdded()) {
                                refreshProfile(true, resultCode, bundle);
                            }
                        }

                        @Override
                        public void oneError() {
                            if (isAdded()) {
                                refreshProfile(false, resultCode, bundle);
                            }
                        }
                    });

        }
    }

    /**
     * Finds the first row whose nonzero result code matches. On success it shows the new value:
     * the college code for school rows, otherwise the KEY_VALUE string, or a string list when no
     * string is present. On failure it restores UserConfig from the saved fields and shows an
     * update_failed_text toast.
     */
    private void refreshProfile(boolean isSuccess, int resultCode, Intent bundle) {
        for (int index = 0; index < profileAdapter.getCount(); index++) {
            MeProfileAdapter.MeProfileModel model = profileAdapter.getItem(index);
            int code = model.getResultCode();
            if (code == resultCode && resultCode != 0) {
                if (isSuccess) {
                    if(resultCode == MeProfileActivity.RESULT_CODE_TEACHER_SCHOOL){
                        String collegeCode = bundle.getStringExtra(SelectCollegeFragment.College_Code);
                        model.setContent(collegeCode);
                    }else if(resultCode == MeProfileActivity.RESULT_CODE_USER_SCHOOL){
                        String collegeCode = bundle.getStringExtra(SelectCollegeFragment.College_Code);
                        model.setContent(collegeCode);
                    }  else{
                        // When KEY_VALUE holds a list instead of a string, getStringExtra returns
                        // null, so the list form is tried next.
                        String content = bundle.getStringExtra(MeProfileActivity.KEY_VALUE);
                        if (content != null) {
                            model.setContent(content);
                        } else {
                            ArrayList<String> list = bundle.getStringArrayListExtra(MeProfileActivity.KEY_VALUE);
                            if (list != null) {
                                model.setList(list);
                            }
                        }
                    }

                    profileAdapter.notifyDataSetChanged();
                    // The toast joins the row title with update_successful_text.
                    ToastUtil.show(getActivity(),
                            getString(model.getTitleRes())
                                    + getString(R.string.update_successful_text));
                } else {
                    if (resultCode != MeProfileActivity.RESULT_CODE_LABEL
                            && resultCode != MeProfileActivity.RESULT_CODE_LIVE) {
                        if (resultCode == MeProfileActivity.RESULT_CODE_LOCATION
                                || resultCode == MeProfileActivity.RESULT_CODE_HOME) {
                            // Restores the saved parts. The row shows null unless both the saved
                            // province and county are non-empty.
                            if (resultCode == MeProfileActivity.RESULT_CODE_LOCATION) {
                                userConfig.setLocationProvince(province);
                                userConfig.setLocationProvinceCode(provinceCode);
                                userConfig.setLocationCounty(county);
                                userConfig.setLocationCountyCode(countyCode);
                                meLocationModel.setContent(TextUtils.isEmpty(province) || TextUtils.isEmpty(county)
                                        ? null : province + " " + county);
                            } else {
                                userConfig.setHomeTownProvince(province);
                                userConfig.setHomeTownProvinceCode(provinceCode);
                                userConfig.setHomeTownCounty(county);
                                userConfig.setHomeTownCountyCode(countyCode);
                                meHomeModel.setContent(TextUtils.isEmpty(province) || TextUtils.isEmpty(county)
                                        ? null : province + " " + county);
                            }
                        }  else {
                            // Puts the value saved by updateProfile back under the same key.
                            userConfig.put(bundle.getStringExtra(MeProfileActivity.KEY), value);
                        }
                    } else {
                        // Label and live rows restore a set under the key instead of a single
                        // string.
                        userConfig.putSet(bundle.getStringExtra(MeProfileActivity.KEY), tagSet);
                    }
                    profileAdapter.notifyDataSetChanged();
                    ToastUtil.show(getActivity(),
                            getString(model.getTitleRes())
                                    + getString(R.string.update_failed_text));
                }
                // Restoring happens inside the loop, so it runs only when a row with this code is
                // present, and only for the first such row.
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the cached clip images when the fragment is destroyed.
        ClipImageCache.getInstance().recycle();
    }
}
