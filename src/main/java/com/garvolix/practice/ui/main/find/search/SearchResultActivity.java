/*
 * Hosts search results for the keyword passed in the "keyWord" extra: a search bar at the top
 * shows the keyword, and a SearchResultMasterFragment below lists matching users. The bar is built
 * non-focusable, and its search, cancel and focus-change callbacks all finish the activity, so any
 * interaction with it returns to the previous screen.
 */
package com.garvolix.practice.ui.main.find.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.find.BaseSearchBarFragment;

import java.util.List;

public class SearchResultActivity extends BaseActivity {


    private static final String TAG = SearchResultActivity.class.getSimpleName();

    private ViewPager viewPager;
    private RadioGroup radioGroup;


    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search_result_layout);


        // The keyword feeds both the bar text and the result fragment.
        String searchKey = getIntent().getStringExtra("keyWord");


        initTitleBar(searchKey);

        SearchResultMasterFragment master = new SearchResultMasterFragment();
        // Set before the fragment is attached, because its requestData sends searchKey with the
        // first page request.
        master.setSearchKey(searchKey);
        replaceFragment(R.id.fl_find_search_result_main, master);
    }

    private void initTitleBar(String searchKey) {
        // Every listener in this builder calls finish, so the bar acts only as a way back to the
        // screen the user came from.
        BaseSearchBarFragment titBarFragment = BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setCancelDisplay(true)
                .setSearchOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setEditText(searchKey)
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        finish();
                    }
                })
                .setFocusable(false));

        replaceFragment(R.id.fl_find_search_result_main_title, titBarFragment);
    }
}
