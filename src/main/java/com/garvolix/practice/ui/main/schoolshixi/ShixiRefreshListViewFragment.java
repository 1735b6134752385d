/*
 * A base fragment for a pull-to-refresh list under a school-name title bar, with a loading, empty
 * and retry layer over the content. Subclasses supply the adapter, an optional header and the
 * network request. onInitView builds the title, the loading wrapper and the list, then starts the
 * first load with requestData(false). Results arrive in callBack, which ends the refresh
 * animation, clears the adapter after a successful pull-down, and on failure either offers a
 * reload or hides the loading view and toasts the message. loadingLayout, refreshListView and
 * baseAdapter are set only in onInitView, so the other methods assume it has already run.
 */
package com.garvolix.practice.ui.main.schoolshixi;

import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.LoadingTeamLayout;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.practice.views.pulltorefresh.TouchListView;
import com.garvolix.practice.views.pulltorefresh.internal.PullToRefreshBase;

public abstract class ShixiRefreshListViewFragment<T> extends BaseFragment implements UIListener {

    private PullToRefreshListView  refreshListView;
    private LoadingTeamLayout loadingLayout;
    /**
     * Starts true, so the first load is handled in callBack like a pull-down: a success clears the
     * adapter, and a failure with no rows shows the reload view.
     */
    private boolean isDownRefresh = true;
    /**
     * Only read in initRefreshView, so setHasScrollBar has an effect only if it is called before
     * onInitView.
     */
    private boolean hasScrollBar;
    private DefaultAdapter<T> baseAdapter;

    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }

    public void setHasScrollBar(boolean hasScrollBar) { this.hasScrollBar = hasScrollBar;}

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_schoolshixi;
    }

    @Override
    public void onInitView(View v) {
        // Order matters: callBack uses loadingLayout, refreshListView and baseAdapter, so all
        // three must exist before the first request is sent.
        initTitleBar();
        initLoadingLayout();
        initRefreshView();
        requestData(false);
    }

    private void initTitleBar() {
        // If the fragment is detached, the school stays empty and the title bar shows blank text.
        String school = "";
        if (getActivity() != null) {
            UserConfig userConfig = UserConfig.getInstance(getActivity());
            String userType = userConfig.getUserType();
            // user types "2" and "3" show the teacher's school
            if (userType.equals("2") || userType.equals("3")) {
                school = userConfig.getTeacherSchool();
            } else {
                school = userConfig.getUserSchool();
            }
        }

        DefaultTitleBarFragment defaultTitleBar = DefaultTitleBarFragment.newInstance(new Builder().setTitleText(school));
        replaceFragment(R.id.fl_school_shixi_title, defaultTitleBar);
    }

    public void initLoadingLayout() {
        // The null check makes repeat calls do nothing, so the first wrapper and its reload
        // listener are kept and loading is not shown again.
        if (loadingLayout == null) {
            loadingLayout = LoadingTeamLayout.wrap(getLayoutView().findViewById(R.id.all_content_ll));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The reload click hides the retry view and then repeats a first-load request.
                    loadingLayout.hideClickView();
                    requestData(false);
                }
            });
            loadingLayout.showLoading();
        }
    }

    public void showLoadEmptyView() {
        // The stored user type string is parsed as an int to choose the empty view, so a
        // non-numeric type throws NumberFormatException here.
        loadingLayout.showEmptyView(Integer.parseInt(UserConfig.getInstance(
                getActivity()).getUserType()));
    }

    @SuppressWarnings("unchecked")
    public void initRefreshView() {
        refreshListView = (PullToRefreshListView) getLayoutView().findViewById(R.id.lv_refresh);
        refreshListView.setHasScrollBar(hasScrollBar);
        // The divider is drawn from a color resource and set to 1 pixel high on the next call.
        getRefreshListView().getRefreshableView().setDivider(getActivity().getResources().getDrawable(R.color.app_bg_color2));
        getRefreshListView().getRefreshableView().setDividerHeight(1);
        getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);

        // Only pull-down is turned on here; a subclass can turn pull-up loading back on through
        // getRefreshListView().
        getRefreshListView().setPullLoadEnabled(false);
        getRefreshListView().setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                isDownRefresh = true;
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                isDownRefresh = false;
                requestData(false);
            }

        });
        // The item click listener is empty, so taps on rows do nothing unless a subclass replaces
        // it.
        refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        baseAdapter = getAdapter();
        // When getAdapter returns null, no adapter or header is attached and baseAdapter stays
        // null, but callBack still calls methods on it.
        if (baseAdapter != null) {
            View headerView = getHeaderView();
            // The header is added before setAdapter, as ListView needs on older Android versions.
            if (headerView != null) {
                refreshListView.getRefreshableView().addHeaderView(headerView);
            }
            refreshListView.getRefreshableView().setAdapter(baseAdapter);
        }

    }

    /**
     * Hook for subclasses; returning null means no header row.
     */
    public View getHeaderView() {
        return null;
    }

    public abstract DefaultAdapter<T> getAdapter();

    /**
     * Called with true on pull-down and with false for the first load, for a reload click, and for
     * pull-up.
     */
    public abstract void requestData(boolean isDownRefresh);

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // Uses the field, so it ends the animation of the last gesture and not one tied to this
        // particular request.
        refreshComplete(isDownRefresh);
        if (isSuccess) {
            if (isDownRefresh) {
                baseAdapter.clearModel();
            }
        } else {
            // Example: the first load fails with 0 rows, so the reload view appears; if the same
            // pull-down fails while rows exist, loading is only hidden and the old rows stay.
            if (isDownRefresh && baseAdapter.getCount() == 0){
                loadingLayout.showClickView();
            }else{
                loadingLayout.hideLoading();
            }
            // Any display data is shown to the user as a toast through its toString().
            if(modelBinding.getDisplayData() != null){
                ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
            }
        }
    }

    public void hideLoadingView() {
        loadingLayout.hideLoading();
    }

    public void setHasMoreData(boolean hasMoreData) {
        refreshListView.setHasMoreData(hasMoreData);
    }

    /**
     * true ends the pull-down header animation and false ends the pull-up footer animation.
     */
    public void refreshComplete(boolean isDownRefresh) {
        if (isDownRefresh) {
            refreshListView.onPullDownRefreshComplete();
        } else {
            refreshListView.onPullUpRefreshComplete();
        }
    }

    public boolean isDownRefresh() {
        return isDownRefresh;
    }
}
