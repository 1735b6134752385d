/*
 * Base class on top of the handmark pull-to-refresh adapter view. It turns three flags (pull-down
 * refresh, pull-up load, and whether more data exists) into one library Mode, and recomputes that
 * Mode whenever a flag changes. Its own OnRefreshListener gets this wrapper back in each callback.
 * doPullRefreshing starts a refresh from code after a delay.
 */
package com.garvolix.practice.views.pulltorefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 下拉刷新、上拉加载的列表基类，建在com.handmark.pulltorefresh上：
 * 下拉、上拉两个开关和"还有更多数据"一起决定可拉的方向
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends PullToRefreshAdapterViewBase<T> {

	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	/**
	 * Clearing this turns off pull-up loading even when pullLoadEnabled is set. Setting it again
	 * turns loading back on.
	 */
	private boolean hasMoreData = true;
	private OnRefreshListener<T> onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Field initializers run after super() returns but before this line, so the starting Mode
		// comes from the defaults: refresh on and load off gives PULL_FROM_START.
		updateMode();
	}

	public interface OnRefreshListener<V extends AbsListView> {
		/** 下拉刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉加载 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public void setOnRefreshListener(final OnRefreshListener<T> listener) {
		// The listener is kept for doPullRefreshing and also wrapped in the library's two-way
		// listener.
		onRefreshListener = listener;
		setOnRefreshListener(new OnRefreshListener2<T>() {
			@Override
			public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
				// The library hands back its own base type, but callers receive this subclass
				// instance instead.
				listener.onPullDownToRefresh(PullToRefreshBase.this);
			}

			@Override
			public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
				listener.onPullUpToRefresh(PullToRefreshBase.this);
			}
		});
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
		updateMode();
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
		updateMode();
	}

	/**
	 * 没有更多数据时不能再上拉加载
	 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		updateMode();
	}

	/**
	 * 延时delayMillis毫秒后，不用手拉就开始下拉刷新
	 *
	 * @param smoothScroll 是否滑出刷新头
	 */
	public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
		// The runnable is posted on this view, so it runs on the UI thread after delayMillis.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// The library is put into refreshing state, and then the stored listener is called
				// directly with a pull-down. Without a listener, only the refreshing state is
				// shown.
				setRefreshing(smoothScroll);
				if (onRefreshListener != null) {
					onRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
				}
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// Both completion methods end the library's single refresh state in the same way.
		onRefreshComplete();
	}

	public void onPullUpRefreshComplete() {
		onRefreshComplete();
	}

	private void updateMode() {
		// Loading needs both its switch and more data. For example, refresh on, load on and no
		// more data gives PULL_FROM_START; with refresh off, the same flags give DISABLED.
		boolean load = pullLoadEnabled && hasMoreData;
		if (pullRefreshEnabled) {
			setMode(load ? Mode.BOTH : Mode.PULL_FROM_START);
		} else {
			setMode(load ? Mode.PULL_FROM_END : Mode.DISABLED);
		}
	}
}
