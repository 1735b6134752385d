/*
 * Lets the user pick a school before login. The list starts with the server's hot colleges, then a
 * spacer, then one row per province from a resource array; typing in the search field replaces
 * these rows with search results after a one-second pause. Tapping a school row stores it as JSON
 * in PreferenceConfig and closes the screen, while tapping a province row opens
 * SelectSchoolLetterFragment for that province. The searchCallback flag is shared between the
 * debounce timer and the search request, so a new search waits until the previous reply has
 * arrived.
 */
package com.garvolix.practice.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.network.http.im.getHot.GetCollegeHotBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.login.adapter.LoginSelectSchoolAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.List;

public class LoginSelectSchoolActivity extends BaseActivity {

    private ListView school_list_lv;

    private LoadingLayout loadingLayout;

    private LoginSelectSchoolAdapter schoolAdapter;

    private EditText et_search;

    private Button search_btn;

    /**
     * True while no search request is outstanding. searchCollegeUrl clears it, its reply sets it
     * again, and the debounce timer checks it before searching.
     */
    private boolean searchCallback = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select_school);
        initTitleBar();
        // The order matters: the loading layout must wrap the content before initData starts the
        // first request, and initContentView must find the list view before initData attaches the
        // adapter to it.
        initLoadingView();
        initContentView();
        initData();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_login_select_school_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.shixi_select_school_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    private void initLoadingView() {
        if (loadingLayout == null) {
            // Wrapping the content lets the loading layout lay its loading, empty and click states
            // over it; the null check keeps a second call from wrapping again.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.log_select_content_ll));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                }
            });
            // The empty view is what a failed search shows, and tapping it reloads the hot list
            // and province rows rather than repeating the search.
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    getCollegeUrl();
                }
            });
            // The spinner stays until the first getCollegeUrl reply hides it, whether that request
            // succeeds or fails.
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search or enter key, searches for
                // non-empty text and otherwise goes back to the hot list; returning true consumes
                // the event.
                String keyWord = v.getText().toString();
                if (!StringUtils.isEmpty(keyWord)) {
                    searchCollegeUrl(keyWord);
                } else {
                    getCollegeUrl();
                }
                return true;
            }
        });

        /**
         * 监听 当前输入框的文字修改 对应修改数据
         */
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("onTextChanged-----------------" + s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("beforeTextChanged-----------------" + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged-----------------" + s.toString());
                // Every edit schedules a delayed check, and only the check whose captured text
                // still matches the field acts. Typing "a" then "ab" quickly leaves the "a" check
                // with nothing to do, and the "ab" check runs the search.
                searchWait1Seconds(s.toString());
            }
        });

        school_list_lv = (ListView) findViewById(R.id.school_list_lv);

        school_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only SchoolText rows react, so the Line_15dip spacer is skipped. Type 1 rows
                // carry a SchoolHttpModel from the server; type 2 rows carry only a province name
                // from the resource array.
                LoginSelectSchoolAdapter.SelectSchoolAdapterModel item = schoolAdapter.getItem(position);
                if (item.getViewType() == LoginSelectSchoolAdapter.ViewType.SchoolText) {
                    SchoolHttpModel schoolHttpModel = item.getSchoolHttpModel();
                    final int type = item.getType();
                    if (type == 1 && schoolHttpModel != null) {
                        try {
                            Gson gson = new Gson();
                            // The school is stored in its Gson JSON form in preferences; any
                            // exception is printed and the screen stays open.
                            String school_http_json = gson.toJson(schoolHttpModel);
                            System.out.println("选择学校" + school_http_json);
                            PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(LoginSelectSchoolActivity.this);
                            preferenceConfig.setSchoolHttpModel(school_http_json);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (type == 2) {
                        // For province rows the row content is the province name, which the letter
                        // fragment uses in its by-province request.
                        startSelectCollegeFragment(item.getContent());
                    }

                }
            }
        });
        search_btn = (Button) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(onClick());
    }

    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.search_btn:
                        String keyWord = et_search.getText().toString();
                        // Unlike the editor action, an empty field here does nothing rather than
                        // reloading the hot list.
                        if (!StringUtils.isEmpty(keyWord)) {
                            searchCollegeUrl(keyWord);
                        }
                        break;
                }
            }
        };
    }

    @SuppressLint("InflateParams")
    private void initData() {
        schoolAdapter = new LoginSelectSchoolAdapter(this);
        school_list_lv.setAdapter(schoolAdapter);
        getCollegeUrl();
    }

    private void searchWait1Seconds(final String chageKeyWord) {
        // A Handler created with no argument binds to the calling thread's looper, here the main
        // thread of the text-change callback, so the Runnable runs on the UI thread and may touch
        // the views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is read again when the timer fires, so comparing it with the captured
                // text tells whether the user has typed since.
                String keyWord = et_search.getText().toString();
                if (!StringUtils.isEmpty(keyWord)) {
                    if (chageKeyWord.equals(keyWord)) {
                        if (searchCallback) {
                            System.out.println("searchCollegeUrl------------");
                            searchCollegeUrl(keyWord);
                        } else {
                            // A search is still in flight, so the check waits another second with
                            // the same captured text. The text comparison runs again then, so
                            // further typing ends this chain.
                            searchWait1Seconds(chageKeyWord);
                        }
                    }
                } else {
                    // An emptied field brings back the hot list and province rows.
                    getCollegeUrl();
                }
            }
        }, 1000);
    }


    private void getCollegeUrl() {
        ImApiClient.getInstance().getCollegeHot(this,
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        // Clearing happens before the success check, so a failed request leaves
                        // only the province rows added below.
                        schoolAdapter.clearModel();
                        if (isSuccess) {
                            GetCollegeHotBinding getCollegeUrlBinding = (GetCollegeHotBinding) modelBinding;
                            List<SchoolHttpModel> schoolHttpModels = getCollegeUrlBinding.getDisplayData();
                            // The adapter was cleared above, so every reply rebuilds the rows
                            // from scratch.
                            if (schoolHttpModels != null && schoolHttpModels.size() > 0) {
                                for (int i = 0; i < schoolHttpModels.size(); i++) {
                                    SchoolHttpModel schoolHttpModel = schoolHttpModels.get(i);
                                    schoolAdapter.addModel(new LoginSelectSchoolAdapter.SelectSchoolAdapterModel(LoginSelectSchoolAdapter.ViewType.SchoolText, schoolHttpModel.getCollegeName(), schoolHttpModel, 1));
                                }
                                schoolAdapter.addModel(new LoginSelectSchoolAdapter.SelectSchoolAdapterModel(LoginSelectSchoolAdapter.ViewType.Line_15dip));
                            }
                        }
                        // Loading is hidden on failure too, since the province rows below are
                        // added either way and still give the user something to pick.
                        loadingLayout.hideLoading();
                        String[] provinceList = getResources().getStringArray(R.array.province_list);
                        for (String provinceName : provinceList) {
                            // Type 2 with a null model marks a province row, which the click
                            // handler routes to the letter fragment.
                            schoolAdapter.addModel(new LoginSelectSchoolAdapter.SelectSchoolAdapterModel(LoginSelectSchoolAdapter.ViewType.SchoolText, provinceName, null, 2));
                            schoolAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    private void searchCollegeUrl(String collegeName) {
        // The flag is cleared before the request is sent, so the debounce timer defers any further
        // search until callBack runs.
        searchCallback = false;
        ImApiClient.getInstance().searchCollegeUrl(this, collegeName,
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        searchCallback = true;
                        if (isSuccess) {
                            GetCollegeHotBinding getCollegeUrlBinding = (GetCollegeHotBinding) modelBinding;
                            List<SchoolHttpModel> schoolHttpModels = getCollegeUrlBinding.getDisplayData();
                            // Unlike getCollegeUrl, search results replace the whole list,
                            // province rows included, and add no spacer; a null or empty result
                            // leaves an empty list with loading hidden.
                            schoolAdapter.clearModel();
                            if (schoolHttpModels != null && schoolHttpModels.size() > 0) {
                                for (int i = 0; i < schoolHttpModels.size(); i++) {
                                    SchoolHttpModel schoolHttpModel = schoolHttpModels.get(i);
                                    schoolAdapter.addModel(new LoginSelectSchoolAdapter.SelectSchoolAdapterModel(LoginSelectSchoolAdapter.ViewType.SchoolText, schoolHttpModel.getCollegeName(), schoolHttpModel, 1));
                                }
                            }
                            schoolAdapter.notifyDataSetChanged();
                            loadingLayout.hideLoading();
                        } else {
                            // On failure the earlier rows stay in the adapter behind the empty
                            // view.
                            loadingLayout.showEmptyView();
                        }
                    }
                }
        );
    }

    private void startSelectCollegeFragment(String provinceName) {
        SelectSchoolLetterFragment schoolLetterFragment = new SelectSchoolLetterFragment();
        Bundle bundle = new Bundle();
        // The "provinceName" key is the one SelectSchoolLetterFragment.initData reads back.
        bundle.putString("provinceName", provinceName);
        schoolLetterFragment.setArguments(bundle);
        startFragment(schoolLetterFragment);
    }
}
