/*
 * Fragment base for a paged list under an optional title bar and search bar, with pull-down
 * refresh, pull-up load and a loading layer. onInitView runs in a fixed order: title bar, search
 * bar, loading layer, list wiring, then the first request. Subclasses supply getAdapter and
 * requestData and report replies to callBack, which shares page, isDownRefresh and
 * pageBeforeRefresh with the pull listeners. resetAdapter and resetLoadingView then update paging
 * and the loading layer once rows are added.
 */
package com.garvolix.practice.ui.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 带标题栏、搜索栏的下拉刷新列表Fragment基类，创建视图后加载第一页
 *
 * @param <T>
 */
public abstract class RefreshListViewFragment<T> extends AnimationFragment implements UIListener {
    private PullToRefreshListView refreshListView;
    private LoadingLayout loadingLayout;
    private DefaultAdapter<T> baseAdapter;
    // 当前页，下拉刷新时回到第1页
    private int page = 1;
    // 最近一次是否下拉刷新，首次加载按下拉处理
    private boolean isDownRefresh = true;
    // 下拉刷新前的页码，刷新失败且保留原列表时恢复
    private int pageBeforeRefresh = 1;
    // 是否显示滚动条，须在创建视图前设置
    private boolean hasScrollBar;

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
     * Read only in initRefreshView, so a value set after onInitView has no effect.
     */
    public void setHasScrollBar(boolean hasScrollBar) {
        this.hasScrollBar = hasScrollBar;
    }

    public boolean isDownRefresh() {
        return isDownRefresh;
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_refresh_listview_layout;
    }

    @Override
    public void onInitView(View v) {
        // Called with 0 and null, which adds no title bar; a title bar needs its own call with a
        // non-zero ID and a fragment.
        initTitleBar(0, null);
        initSearchBar(false, 0, null);
        initLoadingLayout();
        initRefreshView();
        // isDownRefresh still holds its initial true here, so callBack handles this first load as
        // a pull-down.
        requestData(false);
    }

    /**
     * 初始化标题栏，viewID为0时没有标题栏
     *
     * @param viewID            标题栏ID
     * @param titleBarFragment 标题栏
     */
    protected void initTitleBar(int viewID, BaseTitleBarFragment titleBarFragment) {
        if (viewID != 0 && titleBarFragment != null) {
            FrameLayout titleBarFrameLayout = new FrameLayout(getActivity());
            // The ID becomes the container that replaceFragment fills, so it should not clash with
            // other view IDs in the activity.
            titleBarFrameLayout.setId(viewID);
            // The height comes from title_bar_height; the frame is then inserted at index 0 of the
            // root, which therefore has to be a LinearLayout.
            titleBarFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
            ((LinearLayout) getLayoutView()).addView(titleBarFrameLayout, 0);
            replaceFragment(viewID, titleBarFragment);
        }
    }

    /**
     * 初始化列表上方的搜索栏
     *
     * @param isShowSearchBar 是否显示
     * @param hintRes         提示文字，0为默认
     * @param onClickListener 点击事件
     */
    protected void initSearchBar(boolean isShowSearchBar, int hintRes, View.OnClickListener onClickListener) {
        View searchBar = findViewById(R.id.rl_search_bar);
        if (isShowSearchBar) {
            searchBar.setVisibility(View.VISIBLE);
            if (hintRes != 0) {
                ((TextView) findViewById(R.id.tv_search)).setText(hintRes);
            }
            // The listener goes on the whole bar, not on the hint text view.
            searchBar.setOnClickListener(onClickListener);
        } else {
            searchBar.setVisibility(View.GONE);
        }
    }

    private void initLoadingLayout() {
        // Retry clicks call requestData(false) without changing isDownRefresh, so callBack treats
        // a retry as the last pull kind.
        loadingLayout = LoadingLayout.wrap(findViewById(R.id.lv_refresh));
        loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.hideClickView();
                requestData(false);
            }
        });
        // Stays shown until a failed callBack or resetLoadingView replaces it.
        loadingLayout.showLoading();
    }

    public void initRefreshView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_refresh);
        refreshListView.setHasScrollBar(hasScrollBar);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                isDownRefresh = true;
                // On page 2, for example, a pull-down sets page to 1 and keeps 2 for callBack to
                // put back if the refresh fails while rows remain.
                pageBeforeRefresh = page;
                page = 1;
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                // Pull-up leaves page alone; it moves on through resetAdapter or setPage.
                isDownRefresh = false;
                requestData(false);
            }
        });
        baseAdapter = getAdapter();
        if (baseAdapter != null) {
            View headerView = getHeaderView();
            // The header is added before setAdapter, as older ListView versions require, and only
            // when an adapter exists.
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
                // Re-enables pull-up, which resetAdapter turns off after a short page.
                refreshListView.setHasMoreData(true);
            }
        } else {
            // No rows: the retry view replaces the list. With rows: keep them, and a failed
            // pull-down returns page to its saved value.
            if (baseAdapter.getCount() == 0) {
                loadingLayout.showClickView();
            } else {
                loadingLayout.hideLoading();
                if (isDownRefresh) {
                    page = pageBeforeRefresh;
                }
            }
            // Toast only with text to show and while the fragment is attached.
            if (modelBinding != null && modelBinding.getDisplayData() != null && getActivity() != null) {
                ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
            }
        }
    }

    /**
     * 按本页条数设置页码，不足一页时没有更多数据
     *
     * @param count 本页条数
     */
    protected void resetAdapter(int count) {
        // page comes from HttpConfig.resetPage given the current page and this reply's row count.
        // With a page size of 20, a reply of 12 rows turns pull-up off, while 20 rows leave it on.
        page = HttpConfig.getInstance().resetPage(page, count);
        if (count < HttpConfig.getInstance().getPageSize()) {
            refreshListView.setHasMoreData(false);
        }
    }

    /** 列表为空时显示空视图，否则隐藏加载层 */
    public void resetLoadingView() {
        // Meant for after the reply's rows are added, since it decides from the adapter's current
        // count.
        if (baseAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        refreshListView.setHasMoreData(hasMoreData);
    }

    /**
     * 显示或隐藏列表上方的加载提示（先显示本地数据、等待网络数据时）
     */
    public void showViewLoadLayout(boolean isShow) {
        // Toggles a separate ll_view_load indicator that is independent of the loading layer and
        // the pull animations.
        findViewById(R.id.ll_view_load).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
