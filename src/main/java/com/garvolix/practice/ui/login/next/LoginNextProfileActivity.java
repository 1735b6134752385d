/*
 * Collects the profile details needed after login and submits them. The user picks student or
 * teacher, then enters a name, a gender and the matching student or teacher number, and each value
 * is written into the shared UserConfig instance as it is chosen. Commit checks the input, adds
 * the school name read from stored preferences, asks for confirmation, and then sends the whole
 * config through UserConfig.update. On success the earlier guide, main and login screens are
 * closed and a fresh main screen opens; the back key logs out instead.
 */
package com.garvolix.practice.ui.login.next;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.ui.GuideActivity;
import com.garvolix.practice.ui.base.PhotoActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.login.LoginActivity;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.PickerDialog;

public class LoginNextProfileActivity extends PhotoActivity implements View.OnClickListener {
    /**
     * User type codes kept in UserConfig: student, teacher, and the teacher_out_tv choice in
     * next_type_rg. A stored "0" is handled separately from these when the screen loads and on
     * commit.
     */
    private static final String USER_STUDENT_TYPE = "1";
    private static final String USER_TEACHER_TYPE = "2";
    private static final String USESR_TEACHER_OUT_TYPE = "3";
    private RadioGroup rgNextChooseUser;
    private RadioGroup rgNextChooseTeacher;
    private RadioButton rbNextChooseUser;
    private RadioButton rbNextChooseTeacher;
    private LinearLayout llLoginNextGender;
    private RelativeLayout rl_login_next_user_no;
    private RelativeLayout rl_login_next_teacher_no;
    private EditText etNextNameContent;
    private EditText et_next_teacher_no_content;
    private EditText et_next_user_no_content;
    private Button btLoginNextCommit;
    private TextView tvNextName;
    private TextView tvNextGenderContent;
    private UserConfig userConfig;
    private TextView tvLoginNextUser;
    private TextView tvLoginNextTeacher;
    /**
     * Created on the first confirmation and reused for later submits; it is dismissed when the
     * update reports success or error.
     */
    private ProgressDialogFragment.ProgressDialog progressDialog;
    private TextView tv_next_teacher_no;
    private TextView tv_next_user_no;
    private ScrollView sv_login_next_containner;
    private RadioGroup next_type_rg;
    private LinearLayout login_next_type_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_next_profile_layout);
        // These three steps must stay in this order, because initData and initListener use the
        // views found by initView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        rgNextChooseUser = (RadioGroup) findViewById(R.id.rg_next_choose_user);
        rgNextChooseTeacher = (RadioGroup) findViewById(R.id.rg_next_choose_teacher);
        rbNextChooseUser = (RadioButton) findViewById(R.id.rb_next_choose_user);
        rbNextChooseTeacher = (RadioButton) findViewById(R.id.rb_next_choose_teacher);

        sv_login_next_containner = (ScrollView) findViewById(R.id.sv_login_next_containner);

        login_next_type_ll = (LinearLayout) findViewById(R.id.login_next_type_ll);
        next_type_rg = (RadioGroup) findViewById(R.id.next_type_rg);

        llLoginNextGender = (LinearLayout) findViewById(R.id.ll_login_next_gender);
        rl_login_next_user_no = (RelativeLayout) findViewById(R.id.rl_login_next_user_no);
        rl_login_next_teacher_no = (RelativeLayout) findViewById(R.id.rl_login_next_teacher_no);
        tvNextName = (TextView) findViewById(R.id.tv_next_name);
        tv_next_user_no = (TextView) findViewById(R.id.tv_next_user_no);
        tv_next_teacher_no = (TextView) findViewById(R.id.tv_next_teacher_no);
        tvNextGenderContent = (TextView) findViewById(R.id.tv_next_gender_content);
        tvLoginNextUser = (TextView) findViewById(R.id.tv_login_next_user);
        tvLoginNextTeacher = (TextView) findViewById(R.id.tv_login_next_teacher);
        etNextNameContent = (EditText) findViewById(R.id.et_next_name_content);
        et_next_user_no_content = (EditText) findViewById(R.id.et_next_user_no_content);
        et_next_teacher_no_content = (EditText) findViewById(R.id.et_next_teacher_no_content);
        btLoginNextCommit = (Button) findViewById(R.id.bt_login_next_commit);
    }


    private void initData() {

        userConfig = UserConfig.getInstance(this);
        // The labels are built from HTML resource strings, so any markup in them is rendered.
        tvNextName.setText(Html.fromHtml(getResources().getString(R.string.login_next_profile_name_text)));
        tv_next_user_no.setText(Html.fromHtml(getResources().getString(R.string.login_next_profile_user_no_text)));
        tv_next_teacher_no.setText(Html.fromHtml(getResources().getString(R.string.login_next_profile_teacher_no_text)));

        //兼容老用户
        oldUserSet();

        // Runs after oldUserSet because that method checks the stored type for "0". From here on
        // the stored type starts as student until a choice changes it.
        userConfig.setUserType(USER_STUDENT_TYPE);

    }

    private void oldUserSet() {
        // Only a stored type of "0" pre-fills the form, and getUserType must not return null here.
        // The name, gender and both numbers are each copied into their fields only when non-empty;
        // otherwise the layout defaults stay.
        if (userConfig.getUserType().equals("0")) {

            String nickName = userConfig.getUserName();
            String userGender = userConfig.getUserGender();
            String usrNo = userConfig.getUserNO();
            String teacherNo = userConfig.getTeacherNO();


            if (!TextUtils.isEmpty(nickName)) {
                etNextNameContent.setText(nickName);
            }
            if (!TextUtils.isEmpty(userGender)) {
                tvNextGenderContent.setText(userGender);
            }
            if (!StringUtils.isEmpty(usrNo)) {
                et_next_user_no_content.setText(usrNo);
            }

            if (!StringUtils.isEmpty(teacherNo)) {
                et_next_teacher_no_content.setText(teacherNo);
            }

        }
    }

    private void initListener() {
        // The student and teacher buttons sit in separate RadioGroups, so onClick checks one and
        // clears the other by hand.
        rbNextChooseUser.setOnClickListener(this);
        rbNextChooseTeacher.setOnClickListener(this);
        llLoginNextGender.setOnClickListener(this);
        btLoginNextCommit.setOnClickListener(this);

        // Switches the type between the two teacher codes and swaps the teacher number label. The
        // first option uses the HTML label shown at start, and the other uses a plain string.
        next_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.teacher_in_rb:
                        userConfig.setUserType(USER_TEACHER_TYPE);
                        tv_next_teacher_no.setText(Html.fromHtml(getResources().getString(R.string.login_next_profile_teacher_no_text)));
                        break;
                    case R.id.teacher_out_tv:
                        userConfig.setUserType(USESR_TEACHER_OUT_TYPE);
                        tv_next_teacher_no.setText(R.string.login_next_profile_teacher_no);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_next_choose_user:
                // Choosing student shows the student number row and hides the teacher number row
                // and the teacher sub-options.
                userConfig.setUserType(USER_STUDENT_TYPE);
                rgNextChooseUser.check(R.id.rb_next_choose_user);
                rgNextChooseTeacher.check(0);
                rl_login_next_user_no.setVisibility(View.VISIBLE);
                rl_login_next_teacher_no.setVisibility(View.GONE);
                login_next_type_ll.setVisibility(View.GONE);
                tvLoginNextUser.setBackgroundResource(R.drawable.icon_login_next_checked_bg);
                tvLoginNextTeacher.setBackgroundResource(R.drawable.icon_login_next_unchecked_bg);
                break;
            case R.id.rb_next_choose_teacher:
                // Checking teacher_in_rb below fires the change listener above only when it was
                // not already checked, and that listener sets the teacher type and label again. If
                // it was already checked, the type set on this line stands.
                userConfig.setUserType(USER_TEACHER_TYPE);
                rgNextChooseTeacher.check(R.id.rb_next_choose_teacher);
                rgNextChooseUser.check(0);
                rl_login_next_user_no.setVisibility(View.GONE);
                rl_login_next_teacher_no.setVisibility(View.VISIBLE);
                login_next_type_ll.setVisibility(View.VISIBLE);
                next_type_rg.check(R.id.teacher_in_rb);
                tvLoginNextUser.setBackgroundResource(R.drawable.icon_login_next_unchecked_bg);
                tvLoginNextTeacher.setBackgroundResource(R.drawable.icon_login_next_checked_bg);
                break;
            case R.id.ll_login_next_gender:
                showPickerDialog();
                break;
            case R.id.bt_login_next_commit:
                // The commit steps run in order, and each failed check shows a toast and stops
                // with break. Earlier writes to userConfig stay in place, so a valid name is saved
                // even when a missing number then stops the commit.
                String nameText = etNextNameContent.getText().toString().trim();
                if (TextUtils.isEmpty(nameText)) {
                    ToastUtil.show(LoginNextProfileActivity.this, R.string.me_profile_username_tip_text);
                    break;
                }

                if (!StringUtils.isUserNameFormatCorrect(nameText)) {
                    ToastUtil.show(LoginNextProfileActivity.this, R.string.practice_username_format_hint);
                    break;
                }

                userConfig.setUserName(nameText);

                // A gender left unset by the picker falls back to this value.
                if (TextUtils.isEmpty(userConfig.getUserGender())) {
                    userConfig.setUserGender("男");
                }

                // A leftover "0" type is turned into the student code before the type is read for
                // branching.
                if ("0".equals(userConfig.getUserType())) {
                    userConfig.setUserType("1");
                }

                String userType = userConfig.getUserType();
                String schoolName = "";
                // The chosen school is read from preferences as JSON. If it is absent or
                // malformed, the school name stays empty and the commit goes on.
                String schoolHttpModelStr = PreferenceConfig.getInstance(SLApplication.getApplication()).getSchoolHttpModel();
                if (!StringUtils.isEmpty(schoolHttpModelStr)) {
                    try {
                        Gson gson = new Gson();
                        SchoolHttpModel model = gson.fromJson(schoolHttpModelStr, SchoolHttpModel.class);
                        schoolName = model.getCollegeName();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // The "0" test is a second guard, because the type was already rewritten above.
                if (userType.equals(USER_STUDENT_TYPE) || "0".equals(userType)) {
                    //用户界面
                    String userNoText = et_next_user_no_content.getText().toString().trim();
                    if (!StringUtils.isEmpty(userNoText)) {
                        userConfig.setUserNO(userNoText);
                    } else {
                        ToastUtil.show(LoginNextProfileActivity.this, R.string.login_next_user_no_tip_text);
                        scrollToButton();
                        break;
                    }
                    userConfig.setUserSchool(schoolName);
                } else {
                    //老师界面
                    String teacherNOText = et_next_teacher_no_content.getText().toString().trim();
                    // Only type 2 requires a teacher number. Type 3 may submit with an empty one,
                    // which is then stored as empty.
                    if (userType.equals(USER_TEACHER_TYPE) && StringUtils.isEmpty(teacherNOText)) {
                        ToastUtil.show(LoginNextProfileActivity.this, R.string.login_next_teacher_no_tip_text);
                        scrollToButton();
                        break;
                    }
                    userConfig.setTeacherNO(teacherNOText);
                    userConfig.setTeacherSchool(schoolName);
                }
                // Nothing is sent yet; the upload starts when the dialog is confirmed.
                showRegisterHintDialog();
                break;
        }
    }

    private void showRegisterHintDialog() {
        HintDialog updateDialog = new HintDialog(this);
        updateDialog.setConfirmText(R.string.submit_text);
        updateDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Once created, the progress dialog is kept, so the null test on the next line
                // always passes.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialogFragment.ProgressDialog(LoginNextProfileActivity.this);
                }
                if (null != progressDialog) {
                    progressDialog.show(R.string.login_next_send_message);
                }
                updateUser();
            }

            @Override
            public void onCancel() {
            }
        });
        updateDialog.show(R.string.shixi_register_dialog, 0, true);
    }

    private void scrollToButton() {
        // FOCUS_DOWN scrolls the form to its bottom edge after a failed number check.
        sv_login_next_containner.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void updateUser() {

        userConfig.setUpdate(true);
        // Success and error both dismiss the progress dialog if it is showing; only success leaves
        // this screen.
        userConfig.update(this, new UserConfig.OnUpdateListener() {
            @Override
            public void onSuccess() {
                // Clears the first-run flag and closes the guide, old main and login screens
                // through AppManager before the new main screen starts.
                AppManager.getAppManager().finishActivity(GuideActivity.class);
                PreferenceConfig.getInstance(LoginNextProfileActivity.this).setFirst(false);

                //隐藏之前的主界面
                AppManager.getAppManager().finishActivity(TabBarActivity.class);
                //隐藏之前登陆界面
                AppManager.getAppManager().finishActivity(LoginActivity.class);

                //开启新的主界面.且带上欢迎界面标志
                Intent intent = new Intent(LoginNextProfileActivity.this, TabBarActivity.class);
                intent.putExtra("isWelcome", true);

                ToastUtil.show(LoginNextProfileActivity.this, R.string.login_next_submmit_tip_success_text);

                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                startActivity(intent);
                finish();
            }

            @Override
            public void oneError() {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The form stays open with its values, so the user can submit again.
                ToastUtil.show(LoginNextProfileActivity.this, R.string.login_next_submmit_tip_failure_text);
            }
        });
    }

    //显示性别选择界面
    private void showPickerDialog() {
        int apiRes = R.array.array_sex;
        // apiRes holds a generated resource id, which is nonzero, so the picker always opens.
        if (apiRes != 0) {
            PickerDialog picker = new PickerDialog(this);
            picker.setTitleRes(R.string.me_profile_sex_text);
            picker.setStrings(getResources().getStringArray(apiRes));
            // The picker starts on the Man value, and the same value is stored at once. Closing
            // the picker without a choice therefore still saves it in userConfig, while the gender
            // text view stays unchanged.
            picker.setSelectedContent(SexType.Man.getValue());
            //默认性别为男
            userConfig.setUserGender(SexType.Man.getValue());
            picker.setOnSelectedListener(new PickerDialog.OnSelectedListener() {
                @Override
                public void onSelected(String value) {
                    tvNextGenderContent.setText(value);
                    userConfig.setUserGender(value);
                }
            });

            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            picker.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not reach the superclass. It logs the whole application out with this activity
        // and returns false, without running the default back handling in Activity.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SLApplication.getApplication().logout(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
