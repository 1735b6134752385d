/*
 * Shows news as tabs, one pager page per news type, with the pages supplied by
 * NewsTabPageIndicatorAdapter. onInitView sets the title bar and then loads the types: from the
 * network when connected, otherwise from NewsTypeTable. A non-empty list builds the pager adapter
 * and binds the tab indicator, which is hidden when there is only one type. An empty or failed
 * result leaves the pager without an adapter.
 */
package com.garvolix.practice.ui.main.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.news.NewsType;
import com.garvolix.practice.db.news.NewsTypeTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.news.NewsApiClient;
import com.garvolix.practice.network.http.news.typeList.TypeListBinding;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.news.adapter.NewsTabPageIndicatorAdapter;
import com.garvolix.practice.utils.Tools;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻类型界面
 * 
 */
public class NewsTabFragment extends BaseFragment {
    /** 页卡标题栏 **/
    private TabPageIndicator title_indicator;

    private ViewPager news_pager;

    private NewsTabPageIndicatorAdapter adapter;

    private List<NewsType> newsTypes;
    @Override
    public int onCreateLayout() {
        return R.layout.fragment_news_tab;
    }

    @Override
    public void onInitView(View v) {
        // Starts as an empty list; either load path then replaces it, possibly with null.
        newsTypes = new ArrayList<NewsType>();
        initTitleBar();
        getNewsType();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_news_tab_title,
                DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.shixi_tab_news)));
    }

    private void getNewsType() {
        if(Tools.isNetworkConnected(getActivity())){
            // 獲得新聞類型列表
            String userType = UserConfig.getInstance(getActivity()).getUserType();
            
            // A user type of "0" is sent as "1", and any other value goes unchanged. getUserType
            // must not return null, because equals is called on it.
            NewsApiClient.getInstance().typeList(getActivity(),
                    userType.equals("0") ? "1" : userType, new UIListener() {
                
                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                            if(isSuccess){
                                TypeListBinding binding = (TypeListBinding) modelBinding;
                                // The network result is used as it comes and is not written to
                                // NewsTypeTable here.
                                newsTypes = binding.getDisplayData();
                                if(newsTypes != null && newsTypes.size() > 0){
                                    initFragmentAdapter(newsTypes);
                                }
                            }
                        }
                    });
        }else{
            // 從數據庫中獲取
            newsTypes = new NewsTypeTable(getActivity()).queryByAll();
            if(newsTypes != null && newsTypes.size() > 0){
                initFragmentAdapter(newsTypes);
                
            }
        }
    }

    private void initFragmentAdapter( List<NewsType> newsTypes) {
        // The views are looked up here rather than in onInitView, so these fields stay null until
        // a non-empty type list arrives.
        title_indicator = (TabPageIndicator) getLayoutView().findViewById(R.id.news_indicator);
        news_pager = (ViewPager) getLayoutView().findViewById(R.id.news_pager);
        adapter = new NewsTabPageIndicatorAdapter(getFragmentManager(),  newsTypes);
        news_pager.setAdapter(adapter);
        // The adapter is set on the pager first, because the indicator takes its tabs from the
        // pager's adapter when it is bound.
        title_indicator.setViewPager(news_pager);
        // Two or more types show the tab strip; with a single type it is hidden and only that
        // type's page shows.
        if(newsTypes.size() > 1){
            title_indicator.setVisibility(View.VISIBLE);
        }else{
            title_indicator.setVisibility(View.GONE);
        }
    }
}
