/*
 * Paged list of topics matching the search key, using the same RefreshListViewFragment hooks as
 * the news list. setTopics can seed the adapter with a first list, which is added only when the
 * adapter is created. More pages are requested through TopApiClient.found with type "2" and the
 * device location, and each reply's topic list is appended to the adapter. Pull-down refresh sends
 * no request, so only load-more fetches from the server.
 */
package com.garvolix.practice.ui.main.find.search;

import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.TopicModel;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.found.TopFoundResult;
import com.garvolix.practice.ui.base.RefreshListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.find.search.adapter.SearchTopicAdapter;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;

import java.util.Date;
import java.util.List;

public class SearchResultTopicFragment extends RefreshListViewFragment<TopicModel> {

    private SearchTopicAdapter adapter;

    private String searchKey;

    /**
     * Consumed only when getAdapter first creates the adapter; setting it later does not change
     * what the list shows.
     */
    private List<TopicModel> topics;

    private String beginTimeStamp;

    public SearchResultTopicFragment() {
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setTopics(List<TopicModel> topics) {
        this.topics = topics;
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
                0, getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 0);
        // Tapping a topic row triggers a listener with an empty body, so no action follows.
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        resetLoadingView();
    }

    @Override
    public DefaultAdapter<TopicModel> getAdapter() {
        if (adapter == null) {
            adapter = new SearchTopicAdapter(getActivity());
            adapter.addModels(topics);
        }
        return adapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // A down refresh returns without a request; only load-more reaches the server.
        if (!isDownRefresh) {
            double Longitude = getApplication().getLocation().getLongitude();
            double Latitude = getApplication().getLocation().getLatitude();
            // The start time is taken again only for page 1, so page 2 and later reuse the value
            // from the first page.
            if (getPage() == 1)
                beginTimeStamp = TimesUtils.getDateTimeStr(new Date());

            TopApiClient.getInstance().found(getActivity(), getPage(), beginTimeStamp, "2",
                    searchKey, "", Longitude, Latitude, SearchResultTopicFragment.this);
        }
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            TopFoundResult result = (TopFoundResult) modelBinding.getDisplayData();
            // resetAdapter receives the number of topics in this reply, and then those topics are
            // appended and the list is redrawn.
            resetAdapter(result.getResult().getTopicList().getContent().size());
            adapter.addModels(result.getResult().getTopicList().getContent());
            adapter.notifyDataSetChanged();
            resetLoadingView();
        } else {
            // A null binding shows a fixed network-error text; otherwise the server's message is
            // shown.
            ToastUtil.show(getActivity(), modelBinding != null ? modelBinding.getDisplayData().toString() : "网络连接异常");
        }
    }
}
