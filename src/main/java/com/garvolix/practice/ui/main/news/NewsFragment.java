/*
 * Lists news of one type in a pull-to-refresh list, taking the type from the "newType" argument.
 * When connected, each page request goes to the network with this fragment as the listener. When
 * offline, rows cached in NewsTable for the type fill the adapter, but only while it is empty.
 * callBack appends the returned rows, advances the page counter or marks the end, and after the
 * first page replaces the cached rows for the type through LoadAsyncTask. A row click opens
 * NewsDetailActivity with that item's id.
 */
package com.garvolix.practice.ui.main.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.db.news.NewsTable;
import com.garvolix.practice.db.news.NewsType;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.news.NewsApiClient;
import com.garvolix.practice.network.http.news.getListByType.GetListByTypeBinding;
import com.garvolix.practice.ui.base.BaseRefreshListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.news.adapter.NewsAdapter;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 * 
 */
public class NewsFragment extends BaseRefreshListViewFragment<NewsModel> {

    private NewsAdapter newsAdapter;

    /**
     * Adapter row count taken just before a page's rows are appended; callBack scrolls back to
     * this row afterwards.
     */
    private int prePosition;
    
    /**
     * Created in onCreateView; only the cache task in callBack uses this field, while the offline
     * path builds its own NewsTable.
     */
    private NewsTable newsTable;
    
    /**
     * Null when the argument lacks "newType", in which case getNewsListByType sends no request and
     * reads no cache.
     */
    private NewsType newsType;

    public static NewsFragment getInstance() {
        return new NewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // getArguments() must not be null, since it is dereferenced here, yet getInstance sets no
        // arguments; the caller has to supply a bundle holding the type.
        newsType = (NewsType) getArguments().getSerializable("newType");
        newsTable = new NewsTable(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onInitView(View v) {
        super.onInitView(v);
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // 去除ListView的分割线
        getRefreshListView().getRefreshableView().setDivider(
                getActivity().getResources().getDrawable(R.drawable.photo_transparent));
        getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(getActivity(), 0));
        getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
        getRefreshListView().getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 跳转到新闻详情
                        Intent intent = new Intent();
                        // The clicked position is handed straight to the adapter, and only the
                        // item's news id is passed on to the detail screen.
                        intent.putExtra("newsID", newsAdapter.getItem(position).getNewsID());
                        intent.setClass(getActivity(), NewsDetailActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public DefaultAdapter<NewsModel> getAdapter() {
        // Created lazily so every caller shares one adapter; getNewsListByType and callBack use
        // the field directly and depend on this having run.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(getActivity());
        }
        return newsAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {

        if (getPage() == 1) {
            getNewsListByType();
        } else {
            getNewsListByType();
        }
    }
    /**
     * 根据类型获得新闻列表，无网络时从数据库读取
     */
    private void getNewsListByType() {

        int pageSize = HttpConfig.getInstance().getPageSize();
        if(newsType != null){
            String typeId = newsType.getNewsTypeId();
            // The offline branch never advances the page, so repeated pulls without a connection
            // keep rereading the same cached rows.
            if(Tools.isNetworkConnected(getActivity())){
                NewsApiClient.getInstance().getListByType(getActivity(), getPage(), pageSize,typeId, this);
            }else{
                
                List<NewsModel> list = new NewsTable(getActivity()).queryNewsByNewsTypeId(typeId);
                // Cached rows are added only to an empty adapter, so an offline refresh of a
                // filled list does not duplicate rows.
                if(list != null && list.size() >0 && newsAdapter.getCount() == 0){
                    newsAdapter.addModels(list);
                    newsAdapter.notifyDataSetChanged();
                }
                // Ends the refresh state even though no request was sent.
                resetLoadingView();
            }
            
            
            
        }
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            GetListByTypeBinding binding = (GetListByTypeBinding) modelBinding;
            int totalPage = binding.getTotalPages();
            // Records the count while the current page is at most totalPage; with totalPage 3,
            // page 3 records it and page 4 does not.
            if (getPage() < totalPage + 1) {
                prePosition = newsAdapter.getCount();
            }
            final ArrayList<NewsModel> displayData = binding.getDisplayData();
            if (displayData != null && displayData.size() > 0) {
                newsAdapter.addModels(displayData);
                newsAdapter.notifyDataSetChanged();
                
                // Only page 1 refreshes the cache: onLoading deletes this type's rows and inserts
                // the new first page. Exceptions are printed and swallowed, so a database failure
                // leaves the shown list as it is.
                if(getPage() == 1){
                    // 缓存数据到数据库
                    LoadAsyncTask<String> loadAsyncTask = new LoadAsyncTask<String>(
                            new LoadAsyncTask.OnLoadListener() {
                                @Override
                                public void onLoading() {
                                    try {
                                        newsTable.deleteAllByNewsTypeId(newsType.getNewsTypeId());
                                        newsTable.insertNewsAll(displayData,newsType.getNewsTypeId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onLoaded() {
                                }
                            });
                    loadAsyncTask.execute("");
                }

                // With totalPage 3, loading pages 1 and 2 moves the counter to 2 and 3; after page
                // 3 it stays and hasMoreData becomes false.
                if (getPage() < totalPage) {
                    setPage(getPage() + 1);
                } else {
                    setHasMoreData(false);
                }

                // The page was already advanced above, so this also passes right after page 1 when
                // more pages exist; row prePosition is placed at window height minus 210 dp from
                // the list top.
                if (getPage() != 1 && getActivity() != null) {
                    // 定位到刷新前的position
                    getRefreshListView()
                            .getRefreshableView()
                            .setSelectionFromTop(
                                    prePosition,
                                    Tools.getWindowSize(getActivity()).heightPixels
                                            - Tools.dip2px(getActivity(), 210));
                }
            }
            // Runs for every successful response, including an empty page; failures are left to
            // super.callBack alone.
            resetLoadingView();
        }
    }
}
