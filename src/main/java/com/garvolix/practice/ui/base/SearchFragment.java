/*
 * Base fragment for a search screen whose results appear in a list that loads more rows when
 * pulled up. Three actions call onSearch: a search click resets to page 1 and marks a fresh
 * search, a pull-up marks an append, and the loading layout's reload click repeats the last
 * content. The fields searchContent, page and isPullDownToRefresh hold that state between a
 * request and its reply. callBack, from UIListener, stops the footer and then clears the list or
 * shows retry and a toast. Subclasses supply the adapter through getAdapter and call resetAdapter
 * with each result count.
 */
package com.garvolix.practice.ui.base;

import android.os.Bundle;
import android.view.View;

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
import com.garvolix.practice.views.search.SearchView;

/**
 * 查询使用基类
 * 
 * @param <T>
 */
public abstract class SearchFragment<T> extends AnimationFragment implements
		UIListener {
	// 加载页面
	private LoadingLayout loadingLayout;
	// 上拉加载刷新类
	private PullToRefreshListView refreshListView;
	// 是否下拉刷新
	private boolean isPullDownToRefresh = true;
	// 记录加载数据当前页
	private int page = 1;
	// 网络加载数据翻页大小
	private int pageSize;
	// 列表适配器
	private DefaultAdapter<T> baseAdapter;
	// 查询内容
	private String searchContent;

	public PullToRefreshListView getRefreshListView() {
		return refreshListView;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once at creation from the shared HttpConfig; resetAdapter compares every result
		// count against it.
		pageSize = HttpConfig.getInstance().getPageSize();
	}

	/**
	 * Left empty: in this class a request starts only through onSearch, from the search box, a
	 * pull-up or the reload click.
	 */
	@Override
	protected void onLoadData() {

	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_search_layout;
	}

	@Override
	public void onInitView(View v) {
		// Each listener installed by these three calls ends in onSearch, which touches
		// loadingLayout, so all three run before any search can be clicked.
		initSearchView();
		initLoadingayout();
		initRefreshView();
	}

	/**
	 * 初始化查询View
	 */
	private void initSearchView() {
		SearchView searchSV = (SearchView) getLayoutView().findViewById(
				R.id.sv_search);
		// 为搜索框设置监听
		searchSV.setOnSearchListener(new SearchView.OnSearchListener() {
			@Override
			public void onClickSearch(String content) {
				// Content is kept so pull-up and reload reuse it; page 1 and a true flag make the
				// next callBack drop the old rows and onSearch show the full-screen loading.
				searchContent = content;
				page = 1;
				isPullDownToRefresh = true;
				onSearch(searchContent);
			}
		});
	}

	/**
	 * 初始化页面加载器
	 */
	private void initLoadingayout() {
		// Guard so a second onInitView does not wrap rl_content again.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(
					R.id.rl_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry reuses the last content and whatever isPullDownToRefresh currently
					// holds.
					onSearch(searchContent);
				}
			});
		}
	}

	/**
	 * 初始化刷新View
	 */
	protected void initRefreshView() {
		refreshListView = (PullToRefreshListView) getLayoutView()
				.findViewById(R.id.lv_refresh);
		refreshListView.getRefreshableView().setDivider(
				this.getResources().getDrawable(R.drawable.divider_color));
		// ListView divider height is in pixels, so this is 2 px.
		refreshListView.getRefreshableView().setDividerHeight(2);
		refreshListView.setPullLoadEnabled(true);
		// Only pull-up loading is on, which is why onPullDownToRefresh below does nothing.
		refreshListView.setPullRefreshEnabled(false);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<TouchListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<TouchListView> refreshView) {
						// Append mode: callBack keeps existing rows, and a failure only toasts
						// instead of covering the list.
						isPullDownToRefresh = false;
						onSearch(searchContent);
					}
				});
		// Taken once here; this same adapter is what callBack and resetAdapter clear, count and
		// trim.
		baseAdapter = getAdapter();
		if (baseAdapter != null) {
			refreshListView.getRefreshableView().setAdapter(baseAdapter);
		}
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		// Footer stops first, whatever the outcome, so a failed page does not leave it spinning.
		refreshListView.onPullUpRefreshComplete();
		if (isSuccess) {
			if (isPullDownToRefresh) {
				// A successful fresh search empties the old rows; callBack itself adds none.
				baseAdapter.clearModel();
			}
		} else {
			if (isPullDownToRefresh) {
				loadingLayout.showClickView();
			}
			// The failure message is the binding's display data turned into text.
			ToastUtil.show(getActivity(), modelBinding.getDisplayData()
					.toString());
		}
	}

	/**
	 * 重置adapter
	 * 
	 * @param count
	 */
	protected void resetAdapter(int count) {
		// The full-screen state changes only on a fresh search: empty view when both the list and
		// the result count are 0, otherwise the loading is hidden.
		if (isPullDownToRefresh) {
			if (baseAdapter.getCount() == 0 && count == 0) {
				loadingLayout.showEmptyView(R.string.search_empty_text);
			} else {
				loadingLayout.hideLoading();
			}
		}
		// A count below pageSize may trim rows; after this block page becomes whatever
		// HttpConfig.resetPage returns for the current page and count.
		if (count < pageSize) {
			if (count > baseAdapter.getCount()) {
				// 如果新获取数量大于原列表数量不进行操作
				// 当数据小于页面加载数量
			} else {
				// Removes the last count rows from the end: pageSize 10, count 3, 8 rows gives i =
				// 7, 6, 5 removed; with only 2 rows, count 3 is larger and nothing is removed.
				for (int i = baseAdapter.getCount() - 1, j = 0; i >= 0
						&& j < count; i--, j++) {
					baseAdapter.removeModel(i);
				}
			}
		}
		// 设置加载页面数据
		page = HttpConfig.getInstance().resetPage(page, count);
	}

	/**
	 * 设置查询方式
	 * 
	 * @param searchContent
	 */
	public void onSearch(String searchContent) {
		// The base version only shows the full-screen loading for a fresh search, since a pull-up
		// already shows the list footer; overriders keep this by calling super.
		if (isPullDownToRefresh) {
			loadingLayout.showLoading();
		}
	}

	/**
	 * 定义显示适配器
	 * 
	 * @return
	 */
	public abstract DefaultAdapter<T> getAdapter();
}
