/*
 * Lists the colleges of one province and returns the chosen one to the hosting activity. initData
 * first looks in the local CollegeTable by the province id from the arguments. If nothing is
 * found, it fetches from CollegeApiClient, and either way it fills the adapter through addModels.
 * Text typed in the search bar filters the loaded list by substring. Picking a row finishes the
 * host activity with the college text and the resultCode passed in the arguments. The views and
 * listeners are set up in onInitView, while the adapter and data come from onLoadData.
 */
package com.garvolix.practice.ui.main.edit;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.college.CollegeModel;
import com.garvolix.practice.db.college.CollegeTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.college.CollegeApiClient;
import com.garvolix.practice.network.http.college.listbyparams.CollegeListbyparamsBinding;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.edit.adapter.CollegeAdapter;
import com.garvolix.practice.ui.main.find.BaseSearchBarFragment;
import com.garvolix.practice.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCollegeFragment extends AnimationFragment {
    /**
     * The full, unfiltered list for the province. It stays null until data arrives, and
     * ReFreshListView always filters from it.
     */
    private List<CollegeModel> collegeList;
    private CollegeAdapter collegeAdapter;
    private ListView lvCollegeContent;
    private BaseSearchBarFragment titBarFragment; // 顶部Fragment
    /**
     * The current search text. It is set by the text watcher and cleared to "" by the cancel
     * button.
     */
    private String keyWord;
    public static String KEY_COLLEGE = "College"; // 学校名称
    /**
     * Intent key under which the picked row's getCollege() text is returned.
     */
    public static String College_Code = "College_code"; // 学校名称
    private int provinceId;
    public static int RESULT_CODE_COLLEGE = 11111; // 返回值

    @Override
    protected void onLoadData() {
        initData();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.activity_college_listview_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initView();
        onItemClick();

    }

    private void initTitleBar() {
        titBarFragment = BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returns true so the editor action counts as handled; filtering is done
                        // by the text watcher, not here.
                        String keyWrod=v.getText().toString();      // 获取编辑的内容
                        return true;
                    }
                }).setEditHintRes(R.string.college_search_title_hint_text).
                        setCancelDisplay(true)
                .setFocusable(true).setSearchCancelClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Clears the search box and the stored keyword.
                                titBarFragment
                                        .setSearchEditClear();
                                keyWord="";
                            }
                        })
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finishFragment();
                            }
                        }).

                        setTextWatcher(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                               // Every edit stores the text and filters again at once, so the list
                               // follows each keystroke.
                               keyWord=s.toString();     //获取编辑框中的内容
                                ReFreshListView();
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        })

        );
        replaceFragment(R.id.fl_college_title, titBarFragment);  //加载顶部搜索栏

    }

    protected void ReFreshListView() {  //填充搜索后的数据源
        // Nothing has been loaded yet, so there is nothing to filter. collegeList is only set
        // after the adapter is created, so the adapter is never touched before it exists.
        if (collegeList == null) {
            return;
        }
        //以下为显示搜索后的列表
        List<CollegeModel> searchCollegeList = new ArrayList<CollegeModel>();
        for (CollegeModel collegeModel : collegeList) {

            String college = collegeModel.getCollege();
            // Case-sensitive substring match, so "Tech" keeps "City Tech Institute", and "" keeps
            // every college.
            if (college.contains(keyWord)) {
                searchCollegeList.add(collegeModel);
            }

        }
        // Rebuilds the adapter from the filtered copy, so collegeList itself is never shrunk by
        // searching.
        collegeAdapter.clearModel();
        collegeAdapter.addModels(searchCollegeList);
        collegeAdapter.notifyDataSetChanged();


    }

    private void initView() {
        lvCollegeContent = (ListView) findViewById(R.id.lv_college_content);
    }

    private void initData() { //加载数据
        if (null == collegeAdapter) {
            // The adapter is created only once and reused if data is loaded again.
            collegeAdapter = new CollegeAdapter(getActivity());
        }
        CollegeTable collegeTalbe = new CollegeTable(getActivity());
        // Without this argument the id stays -1, the local query is skipped, and the network
        // request is sent with "-1".
        provinceId = getArguments().getInt(CollegeSelectProvinceActivity.KEY_PROVINCE_ID, -1);  //获取传递进来的省份id号
        if (provinceId != -1) {
            collegeList = collegeTalbe.queryCollegeByProvinceId(String.valueOf(provinceId));
        }
        // A null or empty local result falls back to the network. Otherwise the rows from SQLite
        // are shown directly.
        if (collegeList == null || collegeList.size() == 0) {
            // 从网络获取学校信息
            getHttpCollege();
        } else {
            // 从sqlite中获取信息
            addModels();

        }

    }

    /**
     * 从网络获取相应学校信息
     */
    private void getHttpCollege() { // 获取网络中的信息
        // Asks for the colleges of the province id as a string. The result arrives in the
        // UIListener callback.
        CollegeApiClient.getInstance().collegeListByParam(getActivity(), String.valueOf(provinceId), "0", new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding,
                                 boolean isSuccess) {
                if (isSuccess) {

                    CollegeListbyparamsBinding binding = (CollegeListbyparamsBinding) modelBinding;

                    // The network list replaces collegeList, so later searches filter this data.
                    collegeList = binding.getDisplayData();
                    addModels();
                } else {
                    // On failure the binding's display data is shown as a toast, and the list
                    // stays empty.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData()
                            .toString());
                }

            }
        });

    }

    private void addModels() { // 填充列表数据
        // Appends to the adapter without clearing it first. The adapter is attached to the
        // ListView here, after the data is ready.
        collegeAdapter.addModels(collegeList);
        lvCollegeContent.setAdapter(collegeAdapter);
        collegeAdapter.notifyDataSetChanged();

    }

    private void onItemClick() {    //选中学校后返回结果
        lvCollegeContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CollegeModel college = collegeAdapter
                        .getItem(position);
                Intent intent = new Intent();
                intent.putExtra(College_Code, college.getCollege());
                // Uses the resultCode from the arguments (0 if absent) as the activity result
                // code. Finishing the host activity sends the result to whoever started it.
                getActivity().setResult(getArguments().getInt("resultCode", 0), intent);

                getActivity().finish();
            }
        });

    }

}
