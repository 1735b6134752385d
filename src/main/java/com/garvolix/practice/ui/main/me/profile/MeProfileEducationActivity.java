/*
 * Lets the user pick one education level from the education_list string array and returns it to
 * the launching screen. The launch intent supplies the title resource, the current value, a result
 * code and a key. initContentView lists every array entry as a check row, pre-checks the one equal
 * to the current value, and installs a select listener that clears every other row. clickSave, run
 * from the title bar's save item, takes the checked title and returns it with the same result code
 * and key, then finishes.
 */
package com.garvolix.practice.ui.main.me.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileEducationAdapter;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileEducationAdapter.EducationModel;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileEducationAdapter.ViewType;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

public class MeProfileEducationActivity extends BaseActivity {

    private MeProfileEducationAdapter educationAdapter;
    /**
     * Starts as the value passed in under KEY_VALUE and is overwritten in clickSave only when some
     * row is checked.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {

    }

    private int onCreateLayout() {
        return R.layout.activity_me_profile_education_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        int titleRes = R.string.edit_text;
        Intent bundle = getIntent();
        if (bundle != null) {
            int res = bundle.getIntExtra(MeProfileActivity.KEY_TITLE_RES, 0);
            // A missing or zero extra keeps the default edit_text title, since 0 is never a valid
            // resource id.
            if (res != 0) {
                titleRes = res;
            }
        }
        replaceFragment(R.id.fl_profile_education_title, DefaultTitleBarFragment
                .newInstance(new Builder().setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).setTitleRes(titleRes).setRightItemTextRes(R.string.save_text)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickSave();
                            }
                        })));
    }

    @SuppressLint("NewApi")
    private void initContentView() {

        Intent intent = getIntent();
        content = intent.getStringExtra(MeProfileActivity.KEY_VALUE);

        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        educationAdapter = new MeProfileEducationAdapter(this);
        String[] mLists = getResources().getStringArray(R.array.education_list);
        for (String education : mLists) {
            // Matching is exact string equality, so a stored value that differs from every array
            // entry leaves all rows unchecked.
            if(!StringUtils.isEmpty(content) && education.equals(content)){
                educationAdapter.addModel(new MeProfileEducationAdapter.EducationModel(ViewType.CheckBox, education, true));
            }else{
                educationAdapter.addModel(new MeProfileEducationAdapter.EducationModel(ViewType.CheckBox,education, false));
            }
        }
        lv_list.setAdapter(educationAdapter);
        educationAdapter.setOnSelectListener(new MeProfileEducationAdapter.OnSelectListener() {

            @Override
            public void onSelectClick(EducationModel educationModel, int position) {
                // Clearing every row except position leaves at most one checked row, which makes
                // the list single choice; the clicked row's own state is left as the adapter set
                // it.
                for (int i = 0; i < educationAdapter.getCount(); i++) {
                    EducationModel model = educationAdapter.getItem(i);
                    if(i != position){
                        model.setIsCheck(false);
                    }
                }
                educationAdapter.notifyDataSetChanged();
            }
        });
    }

    @SuppressLint("NewApi")
    private void clickSave() {
        // If several rows are checked, the last one in list order wins; if none is checked,
        // content keeps its earlier value, so saving returns the value passed in when nothing was
        // picked.
        for (int i = 0; i < educationAdapter.getCount(); i++) {
            EducationModel model = educationAdapter.getItem(i);
            if(model.getIsCheck()){
                content = model.getTitle();
            }
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.me_profile_education_hint_text);
        } else {
            Tools.closeKeyBoard(this);
            Intent bundle = getIntent();
            // The result code is whatever the caller put under KEY_RESULT_CODE, defaulting to 0;
            // it serves as the activity result code and is also copied into the extras, and KEY is
            // sent back so the caller can match the value to its field.
            int resultCode = bundle.getIntExtra(MeProfileActivity.KEY_RESULT_CODE, 0);
            String key = bundle.getStringExtra(MeProfileActivity.KEY);
            Intent resultBundle = new Intent();
            resultBundle.putExtra(MeProfileActivity.KEY_RESULT_CODE, resultCode);
            resultBundle.putExtra(MeProfileActivity.KEY_VALUE, content);
            resultBundle.putExtra(MeProfileActivity.KEY, key);
            setResult(resultCode, resultBundle);
            finish();
        }
    }
}
