/*
 * Searches people by keyword and shows the results in a paged pull-to-refresh list; when started
 * with a team ID, it also lets the user pull a found person into that team. A search can start
 * from the keyboard action, the search button or a one-second pause in typing, and each sets page
 * 1 and calls requestData. requestData sends the keyword and the stored college name to
 * TopApiClient.found, and callBack handles the reply by clearing the list on page 1, appending
 * rows, advancing the page and scrolling. The searchCallback flag is cleared when a request is
 * sent and set again in callBack, and every search trigger checks it.
 */
package com.garvolix.practice.ui.main.find.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.found.TopFoundBinding;
import com.garvolix.practice.network.http.top.found.TopFoundResult;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.find.search.adapter.MasterSearchListAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class MasterSearchListActivity extends RefreshListViewActivity<HttpUserModel> {

    private EditText et_search;
    private Button search_btn;
    /**
     * Last submitted text; requestData only sends a request when this is non-empty and isSearch is
     * true.
     */
    private String keyWord = "";
    /**
     * Set when page 1 is requested and reused for later pages, so all pages of one search share a
     * start time.
     */
    private String beginTimeStamp;
    /**
     * Stays false until the first search, so a pull-refresh or reload before then only ends the
     * refresh.
     */
    private boolean isSearch = false;
    private MasterSearchListAdapter adapter;
    private LoadingLayout loadingLayout;

    /**
     * Filled from the stored school JSON; stays empty when nothing is stored or the JSON fails to
     * parse, and is sent either way.
     */
    private String collegeName = "";

    /**
     * Adapter row count before a page is appended; callBack uses it as the scroll target.
     */
    private int prePosition;
    /**
     * True while no search request is outstanding.
     */
    private boolean searchCallback = true;
    /**
     * Non-empty means team mode: a different hint, the adapter's team flag and the pull-into-team
     * action.
     */
    private String teamID;

    //已加入团队的成员信息
    private ArrayList<HttpUserModel> memberList;
    /**
     * Created on first pull and reused for later pulls.
     */
    private ProgressDialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_search_list_layout);
        // Must run before onInitView, which picks the search hint from teamID.
        getBundleData();
        initTitleBar();
        initLoadingLayout();
        // initLoadingLayout must run first, because the layout it builds is passed here.
        onInitView(loadingLayout);
    }

    private void getBundleData() {
        String schoolHttpModel = PreferenceConfig.getInstance(SLApplication
                .getApplication()).getSchoolHttpModel();
        if (!StringUtils.isEmpty(schoolHttpModel)) {
            try {
                // A JsonSyntaxException is caught below, which leaves collegeName as "".
                SchoolHttpModel httpModel = new Gson().fromJson(schoolHttpModel,
                        SchoolHttpModel.class);
                collegeName = httpModel.getCollegeName();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        //需要拉入的团队ID
        Intent intent = getIntent();
        // Null when the extra is absent.
        teamID = intent.getStringExtra("teamID");

        Serializable serializableExtra = intent.getSerializableExtra("memberList");
        if (serializableExtra != null) {
            // Left null when the extra is absent, and getAdapter then marks nobody as joined.
            memberList = (ArrayList<HttpUserModel>) serializableExtra;
        }
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_find_master_list_title,
                DefaultTitleBarFragment.newInstance(
                        new Builder()
                                .setTitleRes(R.string.search_people_title)
                                .setLeftItemLeftImageRes(
                                        R.drawable.icon_back_black)
                                .setLeftOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                                Tools.closeKeyBoard(MasterSearchListActivity.this);
                                            }
                                        })));
    }

    @Override
    public void onInitView(final LoadingLayout loadingLayout) {
        super.onInitView(loadingLayout);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // While a request is outstanding the action is consumed and nothing is sent.
                // Unlike the button, an empty field is still submitted, but requestData then only
                // ends the refresh because keyWord is empty.
                if (!searchCallback) {
                    return true;
                }
                keyWord = et_search.getText().toString();
                isSearch = true;
                // Page 1 makes callBack treat the reply as a new list and clear the old rows.
                setPage(1);
                requestData(false);
                return true;
            }
        });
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
                // Each change schedules its own delayed check, and only the one whose text still
                // matches when it fires searches. Typing "a" then "ab" quickly means the "a" check
                // sees "ab" and does nothing, while the "ab" check searches.
                if (!StringUtils.isEmpty(s.toString())) {
                    searchWait1Seconds(s.toString());
                } else {
                    //处于输入空时，隐藏软件盘，就是停止搜索
                    Tools.closeKeyBoard(MasterSearchListActivity.this);
                    // With keyWord empty, later pull-refreshes or reloads send nothing until new
                    // text is entered.
                    keyWord = "";
                    adapter.clearModel();
                    adapter.notifyDataSetChanged();
                    loadingLayout.hideLoading();
                }
            }
        });

        et_search.setHint(!StringUtils.isEmpty(teamID)
                ? R.string.shixi_team_search_user : R.string.find_master_search_hint_text);

        search_btn = (Button) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(onClick());

    }

    private View.OnClickListener onClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.search_btn:
                        // Clicks are ignored while a request is outstanding or when the field is
                        // empty.
                        if (!searchCallback) {
                            break;
                        }
                        keyWord = et_search.getText().toString();
                        if (!StringUtils.isEmpty(keyWord)) {
                            isSearch = true;
                            setPage(1);
                            requestData(false);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        return onClickListener;
    }

    /**
     * Debounce. After 1000 ms it searches only if the field still equals the text that scheduled
     * it. While an earlier search is still waiting for callBack, it checks again after another delay.
     */
    private void searchWait1Seconds(final String chageKeyWord) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String text = et_search.getText().toString();
                if (!StringUtils.isEmpty(text) && chageKeyWord.equals(text)) {
                    // An outstanding request makes the check repeat every 1000 ms, for as long as
                    // the field is unchanged, until callBack sets the flag again.
                    if (!searchCallback) {
                        searchWait1Seconds(chageKeyWord);
                        return;
                    }
                    keyWord = text;
                    System.out.println("searchTeam------------");
                    isSearch = true;
                    setPage(1);
                    requestData(false);
                }
            }
        }, 1000);
    }

    @Override
    public DefaultAdapter<HttpUserModel> getAdapter() {
        // The adapter is built once, but the team flag and joined markers are reapplied on every
        // call.
        if (adapter == null) {
            adapter = new MasterSearchListAdapter(this);
        }
        if (!StringUtils.isEmpty(teamID)){
            adapter.setTeamSearch(true);
        } else {
            adapter.setTeamSearch(false);
        }

        //标记已加入团队的成员
        adapter.clearJoinTeamUser();
        // Members are marked by userID, so rows for users already in the team show as joined.
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                HttpUserModel httpUserModel = memberList.get(i);
                adapter.putJoinTeamUser(httpUserModel.getUserID(), true);
            }
        }
        // A pull request from a row goes to pullToTeam with that row's user.
        adapter.setOnSearchPeopleListener(new MasterSearchListAdapter.OnSearchPeopleListener() {
            @Override
            public void pullJoinClick(HttpUserModel httpUserModel) {
               pullToTeam(httpUserModel);
            }
        });
        return adapter;
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setDivider(
                getResources().getDrawable(R.color.app_bg_color2));
        getRefreshListView().getRefreshableView().setDividerHeight(2);
        // A tapped row opens the detail screen for that row's user.
        getRefreshListView().getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent();
                        intent.setClass(MasterSearchListActivity.this, FindPeopleDetailActivity.class);
                        intent.putExtra("userID", adapter.getItem(position).getUserID());
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        if (isSearch && !TextUtils.isEmpty(keyWord)) {
            // Both coordinates are always sent as 0.
            double Longitude = 0d;
            double Latitude = 0d;
            // Only a first-page request takes a new timestamp; later pages keep the one from page
            // 1.
            if (getPage() == 1) {
                beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
            }
            // This holds back debounced, button and editor searches until callBack resets the flag.
            searchCallback = false;
            // The reply is delivered to this activity's callBack.
            TopApiClient.getInstance().found(this, getPage(), beginTimeStamp,
                    "1", keyWord, collegeName, Longitude, Latitude, this);
        } else {
            // With no search to run, only the pull-down refresh indicator is stopped.
            getRefreshListView().onPullDownRefreshComplete();
        }
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        // Reset on failure as well as success, so a failed request does not block further
        // searches.
        searchCallback = true;
        if (isSuccess) {
            // A first-page reply replaces the old results and turns has-more back on.
            if (getPage() == 1) {
                adapter.clearModel();
                adapter.notifyDataSetChanged();
                setHasMoreData(true);
            }

            // The reply is cast to TopFoundBinding, the binding of the found request.
            TopFoundBinding topFoundBinding = (TopFoundBinding) modelBinding;

            TopFoundResult result = topFoundBinding.getDisplayData();
            TopFoundResult.UserFindResultData userList = result.getResult()
                    .getUserList();

            int totalPages = userList.getTotalPages();
            int loadedPage = getPage();
            // Records the pre-append row count whenever the page is not past totalPages. With
            // totalPages 2, page 2 passes because 2 is less than 3.
            if (getPage() < totalPages + 1) {
                prePosition = adapter.getCount();
            }

            List<HttpUserModel> userListData = userList.getContent();
            // A null or empty page leaves the rows, the page number and has-more as they were.
            if (userListData != null && userListData.size() > 0) {

                adapter.addModels(userListData);
                adapter.notifyDataSetChanged();
                // The page advances while it is below totalPages. With totalPages 3, a
                // successful page 3 keeps the page and turns has-more off.
                if (getPage() < totalPages) {
                    setPage(getPage() + 1);
                } else {
                    setHasMoreData(false);
                }
                // For later pages, the first new row is placed the window height minus 122 dp from
                // the top. On a 1920 px window at density 3, that is 1920 − 366 = 1554 px, near
                // the bottom of the screen.
                if (loadedPage != 1) {
                    getRefreshListView()
                            .getRefreshableView()
                            .setSelectionFromTop(
                                    prePosition,
                                    Tools.getWindowSize(MasterSearchListActivity.this).heightPixels
                                            - Tools.dip2px(
                                            MasterSearchListActivity.this, 122));
                }
            }
            // Runs only after a successful reply.
            resetLoadingView();
        }
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the list content container so loading and reload views can be shown over it.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_find_master_list_content));
            loadingLayout
                    .setReloadOnClickViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reload clears the rows and requests page 1 again; with no search
                            // yet, requestData only ends the refresh.
                            loadingLayout.hideClickView();
                            adapter.clearModel();
                            setPage(1);
                            requestData(false);
                        }
                    });
            loadingLayout.showLoading();
            loadingLayout.hideLoading();

        }
    }

    /**
     * 新人拉团队
     *
     * @param userModel
     */
    private void pullToTeam(final HttpUserModel userModel) {
        if (dialogFragment == null) {
            dialogFragment = new ProgressDialogFragment();
        }
        // The progress dialog stays up until the pull request answers.
        dialogFragment.show(getSupportFragmentManager(),
                R.string.please_wait_text);
        // Sends the team ID from the intent together with the chosen user's ID.
        TeamApiClient.getInstance().pullInTeam(this, teamID, userModel.getUserID(),
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        if (isSuccess) {
                            //拉成功
                            EventBus.getDefault().post(userModel);
                            adapter.putJoinTeamUser(userModel.getUserID(), true);
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(MasterSearchListActivity.this, "拉人成功！");
                        } else {
                            // On failure, the toast shows the string form of the reply's display
                            // data.
                            ToastUtil.show(MasterSearchListActivity.this, modelBinding.getDisplayData().toString());
                        }
                        // Dismissed on both paths, so the dialog closes whatever the outcome.
                        dialogFragment.dismiss();
                    }
                });
    }

}
