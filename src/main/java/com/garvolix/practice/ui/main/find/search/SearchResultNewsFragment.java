/*
 * Paged list of news items matching the search key, running on the same RefreshListViewFragment
 * hooks as the user list. setNews can seed the adapter with a first list, which is added only when
 * the adapter is created. More pages come from TopApiClient.found with type "3" and the device
 * location, and each reply's news list is appended. A pull-down refresh sends no request.
 */
package com.garvolix.practice.ui.main.find.search;

import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.found.TopFoundResult;
import com.garvolix.practice.ui.base.RefreshListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.find.search.adapter.SearchNewsAdapter;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;

import java.util.Date;
import java.util.List;

public class SearchResultNewsFragment extends RefreshListViewFragment<NewsModel> {


    private SearchNewsAdapter adapter;

    private String searchKey;

    /**
     * Read only once, when getAdapter first creates the adapter, so it must be set before that
     * call to have any effect.
     */
    private List<NewsModel> news;

    private String beginTimeStamp;

    public SearchResultNewsFragment() {
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setNews(List<NewsModel> news) {
        this.news = news;
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
                0, getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 0);
        // The row click listener has an empty body, so tapping a news row does nothing here.
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        resetLoadingView();
    }

    @Override
    public DefaultAdapter<NewsModel> getAdapter() {
        if (adapter == null) {
            adapter = new SearchNewsAdapter(getActivity());

            adapter.addModels(news);
        }
        return adapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // Only load-more sends a request; for a down refresh the method returns without calling
        // the server.
        if (!isDownRefresh) {
            double Longitude = getApplication().getLocation().getLongitude();
            double Latitude = getApplication().getLocation().getLatitude();
            // Page 1 takes a new start time, and later pages reuse it so they stay within the same
            // listing.
            if (getPage() == 1)
                beginTimeStamp = TimesUtils.getDateTimeStr(new Date());

            TopApiClient.getInstance().found(getActivity(), getPage(), beginTimeStamp, "3",
                    searchKey, "", Longitude, Latitude, SearchResultNewsFragment.this);
        }
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            TopFoundResult result = (TopFoundResult) modelBinding.getDisplayData();
            // The page's item count goes to resetAdapter before the items are appended and the
            // list is redrawn.
            resetAdapter(result.getResult().getNewsList().getContent().size());
            adapter.addModels(result.getResult().getNewsList().getContent());
            adapter.notifyDataSetChanged();
            resetLoadingView();
        } else {
            // When no binding came back a fixed network-error message is shown; otherwise the
            // server's text is shown.
            ToastUtil.show(getActivity(), modelBinding != null ? modelBinding.getDisplayData().toString() : "网络连接异常");
        }
    }
}
