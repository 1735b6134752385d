/*
 * Feed of dynamics filtered by one tag taken from the arguments. requestData fixes a start
 * timestamp on page 1 and requests every page by tag from that moment, with no network check.
 * initRefreshView applies the pull-down setting and, on each scroll callback, posts to the default
 * EventBus whether the list is in its attached position. The header view and pull setting are
 * injected by the owner before the view is built.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;

import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.dragTop.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * @FileName: JobShowTagFragment.java
 * @Package: com.garvolix.practice.ui.main.jobshow
 * @Description: 职秀标签界面
 */
@SuppressLint("NewApi")
public class JobShowTagFragment extends JobShowDynamicFragment {

    public static final String KEY_TAG = "tag";
    private View headerView;
    /**
     * Read only in initRefreshView, so setPullDownToRefresh must be called before that runs to
     * take effect.
     */
    private boolean isPullDownToRefresh = true;

    public void setPullDownToRefresh(boolean isPullDownToRefresh) {
        this.isPullDownToRefresh = isPullDownToRefresh;
    }

    public void addHeaderView(View headerView) {
        // Stored view is handed to the base list through getHeaderView; null means no header is
        // supplied.
        this.headerView = headerView;
    }

    private String beginTimeStamp;

    @Override
    public void requestData(boolean isDownRefresh) {
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }

        // A missing tag argument becomes an empty string before the request.
        String tag = getArguments().getString(KEY_TAG, "");
        ActivityApiClient.getInstance().getByTag(getActivity(), tag,
                beginTimeStamp, getPage(), JobShowTagFragment.this);
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().setPullRefreshEnabled(isPullDownToRefresh);
        getRefreshListView().getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Posts on every scroll callback, so subscribers receive repeated values while the
                // list moves.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }
}
