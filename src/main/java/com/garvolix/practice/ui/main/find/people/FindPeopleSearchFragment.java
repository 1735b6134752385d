/*
 * Searches users by a typed query and shows the matches as a paged list, with the same page flow
 * as FindPeopleFragment. The search text and a start time fixed at page 1 go to
 * UserApiClient.find. Each page that comes back is appended in callBack. Tapping a result opens
 * FindMasterDetailActivity with that user's ID.
 */
package com.garvolix.practice.ui.main.find.people;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.network.http.user.find.UserFindBinding;
import com.garvolix.practice.ui.base.SearchFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.practice.ui.main.find.people.adapter.FindPeopleAdapter;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;

import java.util.Date;

public class FindPeopleSearchFragment extends SearchFragment<HttpUserModel> {

    private FindPeopleAdapter findPeopleAdapter;
    private String beginTimeStamp;

    @Override
    public void onInitView(View v) {
        super.onInitView(v);
        // Puts a title bar with a back icon into the search layout's title container after the
        // base view is set up.
        replaceFragment(R.id.fl_search_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.find_nearby_people_text)));
    }

    @Override
    protected void initRefreshView() {
        super.initRefreshView();
        // 10dip is converted to pixels at runtime for left and right padding only.
        getRefreshListView().getRefreshableView().setPadding(Tools.dip2px(getActivity(), 10.0F),
                0, Tools.dip2px(getActivity(), 10.0F), 0);
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindMasterDetailActivity.class);
                // Casts the item at the clicked position to HttpUserModel and passes only its user
                // ID to the detail screen.
                intent.putExtra("userID", ((HttpUserModel) getAdapter().getItem(position)).getUserID());
                startActivity(intent);
            }
        });
    }

    @Override
    public DefaultAdapter<HttpUserModel> getAdapter() {
        // Created lazily; callBack reads the field directly, so this must have run before the
        // first response.
        if (findPeopleAdapter == null) {
            findPeopleAdapter = new FindPeopleAdapter(getActivity());
        }
        return findPeopleAdapter;
    }

    @Override
    public void onSearch(String searchContent) {
        // The base class is called first, before the page number is read, so any page state it
        // updates for a new query is in place.
        super.onSearch(searchContent);
        if (getPage() == 1) {
            // A new start time is taken only for page 1, so later pages of the same query keep the
            // first page's time.
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        UserApiClient.getInstance().find(getActivity(), searchContent, beginTimeStamp, getPage()
                , String.valueOf(HttpConfig.getInstance().getPageSize()), this);

    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            UserFindBinding findBinding = (UserFindBinding) modelBinding;
            // On failure nothing is added. On success the item count goes to resetAdapter before
            // the models are appended and the list is refreshed.
            resetAdapter(findBinding.getDisplayData().size());
            findPeopleAdapter.addModels(findBinding.getDisplayData());
            findPeopleAdapter.notifyDataSetChanged();
        }

    }
}
