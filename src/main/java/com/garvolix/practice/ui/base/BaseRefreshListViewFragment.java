/*
 * Runs a paged list with pull-down refresh and pull-up load: onInitView wraps the list in a
 * loading layer, wires both pull listeners and requests the first page. Subclasses supply the
 * adapter and requestData and report each reply through callBack, which ends the pull animation,
 * clears old rows after a successful pull-down and restores the earlier page after a failed one.
 * callBack reads isDownRefresh as the most recent pull left it.
 */
package com.garvolix.practice.ui.base;

import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.practice.views.pulltorefresh.TouchListView;
import com.garvolix.practice.views.pulltorefresh.internal.PullToRefreshBase;

/**
 * 下拉刷新、上拉加载列表的Fragment基类（无标题栏），创建视图后加载第一页
 *
 * @param <T>
 */
public abstract class BaseRefreshListViewFragment<T> extends BaseFragment implements UIListener {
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

    /**
     * Public setter; a later pull-down still resets page to 1, and a failed pull-down puts back
     * pageBeforeRefresh.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_refresh_listview;
    }

    @Override
    public void onInitView(View v) {
        initLoadingLayout();
        initRefreshView();
        // The flag is false, but isDownRefresh still holds its initial true, so callBack treats
        // this first load as a pull-down and clears the adapter on success.
        requestData(false);
    }

    private void initLoadingLayout() {
        // The retry click calls requestData(false) without touching isDownRefresh, so callBack
        // treats a retry as whatever kind of pull came last.
        loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(R.id.lv_refresh));
        loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.hideClickView();
                requestData(false);
            }
        });
        loadingLayout.showLoading();
    }

    public void initRefreshView() {
        refreshListView = (PullToRefreshListView) getLayoutView().findViewById(R.id.lv_refresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                // Saves the page before it is reset: on page 3 a pull-down sets page to 1 and
                // remembers 3 for callBack to restore if the refresh fails.
                isDownRefresh = true;
                pageBeforeRefresh = page;
                page = 1;
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                // Pull-up does not change page; this class never increments it, so page moves on
                // only through setPage.
                isDownRefresh = false;
                requestData(false);
            }
        });
        baseAdapter = getAdapter();
        if (baseAdapter != null) {
            View headerView = getHeaderView();
            // The header goes in before setAdapter, which older ListView versions require; nothing
            // is added when getAdapter returns null.
            if (headerView != null) {
                refreshListView.getRefreshableView().addHeaderView(headerView);
            }
            refreshListView.getRefreshableView().setAdapter(baseAdapter);
        }
    }

    public View getHeaderView() {
        return null;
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
            // With no rows, the retry view takes the list's place; with rows, they stay visible
            // and a failed pull-down gets its old page back so the next pull-up continues from it.
            if (baseAdapter.getCount() == 0) {
                loadingLayout.showClickView();
            } else {
                loadingLayout.hideLoading();
                if (isDownRefresh) {
                    page = pageBeforeRefresh;
                }
            }
            // Toast only when there is text to show and the fragment is still attached to an
            // activity.
            if (modelBinding != null && modelBinding.getDisplayData() != null && getActivity() != null) {
                ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
            }
        }
    }

    /** 列表为空时显示空视图，否则隐藏加载层 */
    public void resetLoadingView() {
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
