/*
 * Hosts the user's own profile screen. It inflates a layout with two fragment slots and puts a
 * title bar in the top one; the title bar's back arrow closes the activity. The lower slot gets a
 * MeProfileContentFramgent, configured by a ProfileBuilder chosen from the stored user type. The
 * public constants are the contract with edit screens such as MeProfileEducationActivity. Those
 * screens read the title, current value, key and result code from their launch intent under these
 * names, and return the chosen value under the same result code.
 */
package com.garvolix.practice.ui.main.me.profile;

import android.os.Bundle;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;

public class MeProfileActivity extends BaseActivity {

    /**
     * Result codes 100 to 122, one per editable profile field; an edit screen reads the code from
     * the KEY_RESULT_CODE extra and returns it both as its setResult code and as an extra, so the
     * receiver can tell which field came back.
     */
    public static final int RESULT_CODE_HEADER = 100;
    public static final int RESULT_CODE_NAME = 101;
    public static final int RESULT_CODE_LABEL = 102;
    public static final int RESULT_CODE_SIGNATURE = 103;
    public static final int RESULT_CODE_SEX = 104;
    public static final int RESULT_CODE_AGE = 105;
    public static final int RESULT_CODE_PHONE = 106;
    public static final int RESULT_CODE_LOCATION = 107;
    public static final int RESULT_CODE_HOME = 108;
    public static final int RESULT_CODE_LIVE = 109;
    public static final int RESULT_CODE_EDUCATION = 110;

    /**
     * 学生学校
     */
    public static final int RESULT_CODE_USER_SCHOOL = 111;

    /**
     * 学生学院
     */
    public static final int RESULT_CODE_USER_DEPARTMENT = 112;

    /**
     * 学生专业
     */
    public static final int RESULT_CODE_USER_PROFESSIONAL = 113;

    /**
     * 学生学号
     */
    public static final int RESULT_CODE_USER_NO = 114;

    public static final int RESULT_CODE_PARENTS_NAME = 115;
    public static final int RESULT_CODE_PARENTS_PHONE = 116;

    /**
     * 教师学校
     */
    public static final int RESULT_CODE_TEACHER_SCHOOL = 117;

    /**
     * 教师教研室
     */
    public static final int RESULT_CODE_TEACHER_DEPARTMENT = 118;

    /**
     * 教师职称
     */
    public static final int RESULT_CODE_TEACHER_POSITION = 119;

    /**
     * 教师教工号
     */
    public static final int RESULT_CODE_TEACHER_NO = 120;
    /*********************
     * 专业
     ************************/
    public static final int RESULT_CODE_MAJOR = 121;

    /*********************
     * 所在机构
     ************************/
    public static final int RESULT_CODE_COMPANY_TEACHER_COMPANYNAME = 122;

    /**
     * Intent extra names shared with the edit screens: KEY_TITLE_RES carries a string resource id
     * where 0 means none, KEY_VALUE carries the current value in and the chosen value out, and KEY
     * is sent back unchanged with the result.
     */
    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_VALUE = "value";
    public static final String KEY_IS_EDIT = "isEdit";
    public static final String KEY_TITLE_RES = "title";
    public static final String KEY_HINT_RES = "hintRes";
    public static final String KEY_COUNT = "count";
    public static final String KEY = "key";
    public static final String KEY_RESULT_TAG = "tag";
    private MeProfileContentFramgent meProfileContentFramgent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in first because it holds the two containers, fl_me_profile_title and
        // fl_me_profile_content, that the fragments are placed into.
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {

    }

    private int onCreateLayout() {
        return R.layout.fragment_me_profile_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_profile_title, DefaultTitleBarFragment
                .newInstance(new Builder().setTitleRes(R.string.my_profile_title_text).setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })));
    }

    private void initContentView() {
        // The stored user type must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise; 2 or 3 gives the teacher rows and any other number the
        // student rows, as worked out in ProfileBuilder.setShixiShow.
        int userType = Integer.parseInt(UserConfig.getInstance(this).getUserType());
        ProfileBuilder profileBuilder= new ProfileBuilder().setShixiShow(userType);
        meProfileContentFramgent = MeProfileContentFramgent.getIntance(MeProfileActivity.class.getSimpleName(),
                profileBuilder);
        replaceFragment(R.id.fl_me_profile_content, meProfileContentFramgent);

    }
}
