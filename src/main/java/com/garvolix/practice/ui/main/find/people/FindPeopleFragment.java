/*
 * Shows a paged, pull-to-refresh list of nearby users from UserApiClient.find with an empty search
 * string. Each page request sends the same start time, taken when page 1 is requested, so later
 * pages page through the same result set. Tapping a user opens FindMasterDetailActivity with that
 * user's ID. The search bar opens FindPeopleSearchFragment. It also implements CityFragment's
 * listener so it can receive a chosen city.
 */
package com.garvolix.practice.ui.main.find.people;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.network.http.user.find.UserFindBinding;
import com.garvolix.practice.ui.base.BaseTitleBarFragment;
import com.garvolix.practice.ui.base.RefreshListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.practice.ui.main.find.people.adapter.FindPeopleAdapter;
import com.garvolix.practice.utils.TimesUtils;

import java.util.Date;

public class FindPeopleFragment extends RefreshListViewFragment<HttpUserModel> implements CityFragment.OnCityChangeListener {

    public static final String KEY_CITY_CHANGE = "city";
    public static final int RESULT_CODE_CITY_CHANGE = 100;

    private FindPeopleAdapter findJobAdapter;
    private String beginTimeStamp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation(false);
    }

    /**
     * Ignores the arguments it is given and passes its own title bar container and title to the
     * base class.
     */
    @Override
    protected void initTitleBar(int viewID, BaseTitleBarFragment titleBarFragment) {
        super.initTitleBar(R.id.find_people_title,  DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.find_nearby_people_text)));
    }

    @Override
    protected void initSearchBar(boolean isShowSearchBar, int hintRes, View.OnClickListener onClickListener) {
        // Forces the search bar on, with hint resource 0 and a click that opens the search screen,
        // whatever the caller passed.
        super.initSearchBar(true, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new FindPeopleSearchFragment());
            }
        });
    }


    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // Adds 10dip of padding on the left and right of the inner list only; top and bottom stay
        // at 0.
        getRefreshListView().getRefreshableView().setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
                0,getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),0);
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the adapter index and the item is cast to
                // HttpUserModel.
                HttpUserModel userModel=(HttpUserModel) getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindMasterDetailActivity.class);
                intent.putExtra("userID", userModel.getUserID());
                startActivity(intent);
            }
        });
    }

    @Override
    public DefaultAdapter<HttpUserModel> getAdapter() {
        // Created lazily on first use. callBack uses the field directly, so getAdapter must have
        // run before a response arrives.
        if (findJobAdapter == null) {
            findJobAdapter = new FindPeopleAdapter(getActivity());
        }
        return findJobAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // Page 1 resets the start time, both on first load and on a pull-down refresh; later pages
        // reuse it.
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        // Page size comes from HttpConfig and is sent as a string. This fragment is passed as the
        // callback, so the response arrives in callBack.
        UserApiClient.getInstance().find(getActivity(), "", beginTimeStamp, getPage()
                , String.valueOf(HttpConfig.getInstance().getPageSize()), this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            UserFindBinding findBinding = (UserFindBinding) modelBinding;
            // resetAdapter is given the new page's item count before those items are appended to
            // the adapter.
            resetAdapter(findBinding.getDisplayData().size());
            findJobAdapter.addModels(findBinding.getDisplayData());
            findJobAdapter.notifyDataSetChanged();
            resetLoadingView();
        }
    }

    @Override
    public void onCityChange(String city) {

    }
}
