/*
 * Shows the approved page of practice approval records as a paged pull-to-refresh list built on
 * BaseRefreshListViewFragment. requestData asks PostApiClient for the current page at the
 * configured page size, with this fragment as the callback. callBack appends the returned rows to
 * a lazily created PostApproveAdapter and advances the page. On later pages that are not the last
 * one, it also scrolls so the first new row comes into view. Tapping a row opens
 * PostApproveDetailsActivity with that record, and refreshPostApprove lets the hosting activity
 * append a record that arrives through an event.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticePostApprove;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.searchStudentPracticeStatus.SearchStudentPracticeStatusBinding;
import com.garvolix.practice.ui.base.BaseRefreshListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.practice.post.adapter.PostApproveAdapter;
import com.garvolix.practice.utils.Tools;

import java.util.List;

/**
 * 已审核fragment
 */
public class PostApproveApprovedFragment extends
        BaseRefreshListViewFragment<PracticePostApprove> {

    /**
     * Created once in getAdapter and reused by callBack, the click listener and
     * refreshPostApprove.
     */
    private PostApproveAdapter approveAdapter;
    /**
     * Row count before the newest page was appended. It is the scroll target, so the list lands on
     * the first new row.
     */
    private int prePosition;

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        if (getActivity() != null) {
            // A color resource is loaded as the divider drawable, and its height is 1dp converted
            // to pixels.
            getRefreshListView().getRefreshableView().setDivider(
                    getResources().getDrawable(R.color.app_gray_line_color));
            getRefreshListView().getRefreshableView().setDividerHeight(
                    Tools.dip2px(getActivity(), 1));
            getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
            getRefreshListView().getRefreshableView().
                    setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (getActivity() != null) {
                                PracticePostApprove practicePostApprove =
                                        approveAdapter.getItem(position);
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), PostApproveDetailsActivity.class);
                                // The record travels as an intent extra, so PracticePostApprove
                                // must be Serializable or Parcelable for this putExtra overload to
                                // compile.
                                intent.putExtra("practicePostApprove", practicePostApprove);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    @Override
    public DefaultAdapter<PracticePostApprove> getAdapter() {
        // Returns null until the fragment is attached to an activity. Once created, the same
        // adapter is returned every time.
        if (getActivity() != null && approveAdapter == null) {
            approveAdapter = new PostApproveAdapter(getActivity());
        }
        return approveAdapter;
    }

    /**
     * @param isDownRefresh 是否下拉刷新
     */
    @Override
    public void requestData(boolean isDownRefresh) {
        if (getActivity() != null) {
            int page = getPage();
            int size = HttpConfig.getInstance().getPageSize();
            // The last argument makes this fragment receive the result in callBack. The fixed
            // argument 2 is sent unchanged with every request.
            PostApiClient.getInstance().searchStudentPracticeStatus(getActivity(),
                    page, size, 2, this);
        }
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // The base class handles the response first. Everything below runs only on success, so
        // after a failure this method changes neither the page number nor the loading view.
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            SearchStudentPracticeStatusBinding binding
                    = (SearchStudentPracticeStatusBinding) modelBinding;
            boolean isLast = binding.isLast();
            // prePosition is updated only when more pages follow. On the last page it keeps its
            // old value, and the scroll below is skipped anyway.
            if (!isLast) {
                prePosition = approveAdapter.getCount();
            }
            List<PracticePostApprove> postRecordList = binding.getDisplayData();
            if (null != postRecordList && postRecordList.size() > 0) {
                approveAdapter.addModels(postRecordList);
                approveAdapter.notifyDataSetChanged();
                // The page advances only when rows arrived. An empty result turns off further
                // loading instead.
                setPage(getPage() + 1);
                // The check uses the page number after it was advanced. The offset is the window
                // height minus 200dp. For a 1920px window where 200dp converts to 600px, the first
                // new row sits 1320px below the top of the list, with earlier rows still visible
                // above it.
                if (getPage() != 1 && isAdded() && !isLast) {
                    getRefreshListView().getRefreshableView().
                            setSelectionFromTop(prePosition, (Tools.
                                    getWindowSize(getActivity()).heightPixels
                                    - Tools.dip2px(getActivity(), 200)));
                }
            } else {
                setHasMoreData(false);
            }
            resetLoadingView();
        }
    }

    /**
     * 刷新实践状态
     *
     * @param practicePostApprove 实践审核的信息
     */
    public void refreshPostApprove(PracticePostApprove practicePostApprove) {
        // The record is appended to the end of the current list without checking whether it is
        // already shown. The page counter is not changed.
        approveAdapter.addModel(practicePostApprove);
        approveAdapter.notifyDataSetChanged();
        resetLoadingView();
    }

}
