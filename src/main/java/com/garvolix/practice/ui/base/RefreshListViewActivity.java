/*
 * Activity version of the refresh list base: the subclass sets a content view with an lv_refresh
 * list, builds a loading layer and passes it to onInitView, which wires pull-down refresh and
 * pull-up load and requests the first page. callBack ends the pull animation, clears rows after a
 * successful pull-down and, after a failure, shows retry or restores the earlier page.
 * resetAdapter updates page through HttpConfig and turns pull-up off once a page comes back short.
 */
package com.garvolix.practice.ui.base;

import com.garvolix.practice.R;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.practice.views.pulltorefresh.TouchListView;
import com.garvolix.practice.views.pulltorefresh.internal.PullToRefreshBase;

/**
 * 下拉刷新、上拉加载列表的Activity基类：子类setContentView（含lv_refresh）并建好加载层后调用onInitView
 *
 * @param <T>
 */
public abstract class RefreshListViewActivity<T> extends BaseActivity implements UIListener {
    private PullToRefreshListView refreshListView;
    private LoadingLayout loadingLayout;
    private DefaultAdapter<T> baseAdapter;
    // 当前页，下拉刷新时回到第1页
    private int page = 1;
    // 最近一次是否下拉刷新，首次加载按下拉处理
    private boolean isDownRefresh = true;
    // 下拉刷新前的页码，刷新失败且保留原列表时恢复
    private int pageBeforeRefresh = 1;

    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 初始化列表并加载第一页
     *
     * @param loadingLayout 加载层
     */
    public void onInitView(LoadingLayout loadingLayout) {
        // Stored before the list is wired and the first request goes out, since callBack and
        // resetLoadingView use it.
        this.loadingLayout = loadingLayout;
        initRefreshView();
        // isDownRefresh still holds its initial true, so callBack treats this first load as a
        // pull-down despite the false flag.
        requestData(false);
    }

    public void initRefreshView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_refresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                isDownRefresh = true;
                // On page 4, for example, a pull-down sets page to 1 and keeps 4, which callBack
                // puts back if the refresh fails while rows remain.
                pageBeforeRefresh = page;
                page = 1;
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                // Pull-up leaves page as is; it moves on only through resetAdapter or setPage.
                isDownRefresh = false;
                requestData(false);
            }
        });
        baseAdapter = getAdapter();
        if (baseAdapter != null) {
            refreshListView.getRefreshableView().setAdapter(baseAdapter);
        }
    }

    public abstract DefaultAdapter<T> getAdapter();

    /**
     * 请求数据，结果交给callBack
     *
     * @param isDownRefresh 是否下拉刷新
     */
    public abstract void requestData(boolean isDownRefresh);

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        if (isDownRefresh) {
            refreshListView.onPullDownRefreshComplete();
        } else {
            refreshListView.onPullUpRefreshComplete();
        }
        if (isSuccess) {
            // 下拉刷新的结果替换原列表
            if (isDownRefresh) {
                baseAdapter.clearModel();
                refreshListView.setHasMoreData(true);
            }
        } else {
            // With no rows the retry view covers the list; otherwise the rows stay and a failed
            // pull-down restores the saved page.
            if (baseAdapter.getCount() == 0) {
                loadingLayout.showClickView();
            } else {
                loadingLayout.hideLoading();
                if (isDownRefresh) {
                    page = pageBeforeRefresh;
                }
            }
            if (modelBinding != null && modelBinding.getDisplayData() != null) {
                ToastUtil.show(this, modelBinding.getDisplayData().toString());
            }
        }
    }

    /**
     * 按本页条数设置页码，不足一页时没有更多数据
     *
     * @param count 本页条数
     */
    protected void resetAdapter(int count) {
        // The new page comes from HttpConfig.resetPage with the current page and this reply's row
        // count. With a page size of 10, a reply of 7 rows switches pull-up off, while a reply of
        // 10 leaves it on.
        page = HttpConfig.getInstance().resetPage(page, count);
        if (count < HttpConfig.getInstance().getPageSize()) {
            refreshListView.setHasMoreData(false);
        }
    }

    /** 列表为空时显示空视图，否则隐藏加载层 */
    public void resetLoadingView() {
        // Decides from the adapter's current count, so call it after the reply's rows are added.
        if (baseAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        refreshListView.setHasMoreData(hasMoreData);
    }
}
