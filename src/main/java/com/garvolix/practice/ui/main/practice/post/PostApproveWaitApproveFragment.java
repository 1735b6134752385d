/*
 * Lists records fetched with status argument 1 in a paged, pull-to-refresh list and opens a detail
 * screen for a tapped record. requestData, callBack and the scroll-to-new-rows logic follow the
 * same page-append pattern as the unapplied list, using a lazily created PostApproveAdapter.
 * refreshPostApprove lets the owner drop one record from the list by its uuid.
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
 * 岗位审核等待
 */
public class PostApproveWaitApproveFragment extends BaseRefreshListViewFragment<PracticePostApprove> {
    private PostApproveAdapter approveAdapter;
    /**
     * Row count before a non-final page is appended, which makes it the index of the first new
     * row.
     */
    private int prePosition;

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        if (getActivity() != null) {
            getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_gray_line_color));
            getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(getActivity(), 1));
            getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
            getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (getActivity() != null) {
                        // The whole record is put into the intent, which requires
                        // PracticePostApprove to be Serializable or Parcelable for this putExtra
                        // call to compile.
                        PracticePostApprove practicePostApprove = approveAdapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PostApproveDetailsActivity.class);
                        intent.putExtra("practicePostApprove",practicePostApprove);
                        startActivity(intent);
                    }
                }
            });
        }
    }
    @Override
    public DefaultAdapter<PracticePostApprove> getAdapter() {
        // Builds the adapter once; later calls return the same instance.
        if (getActivity() != null && approveAdapter == null) {
            approveAdapter = new PostApproveAdapter(getActivity());
        }
        return approveAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        if (getActivity() != null) {
            int page = getPage();
            int size = HttpConfig.getInstance().getPageSize();
            // Same request as the unapplied list, except that the status argument is 1.
            PostApiClient.getInstance().searchStudentPracticeStatus(getActivity(), page, size, 1, this);
        }
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            SearchStudentPracticeStatusBinding binding = (SearchStudentPracticeStatusBinding) modelBinding;
            boolean isLast = binding.isLast();
            // prePosition stays unchanged for the last page, where the scroll below is skipped
            // anyway.
            if (!isLast) {
                prePosition = approveAdapter.getCount();
            }
            List<PracticePostApprove> postRecordList = binding.getDisplayData();
            if (postRecordList != null && postRecordList.size() > 0) {
                approveAdapter.addModels(postRecordList);
                approveAdapter.notifyDataSetChanged();
                setPage(getPage() + 1);
                // After loading more, keeps the first new row near the window bottom, offset by
                // Tools.dip2px(200). The scroll is skipped when the page counter has just become
                // 1.
                if (getPage() != 1 && isAdded() && !isLast) {
                    getRefreshListView().getRefreshableView().
                            setSelectionFromTop(prePosition, Tools.getWindowSize(getActivity()).heightPixels - Tools.dip2px(getActivity(), 200));
                }
            } else {
                setHasMoreData(false);
            }
            resetLoadingView();


        }
    }

    /**
     * Removes the first row whose getUuid matches the given record's, then redraws the list and
     * resets the loading view. If nothing matches, the list is only redrawn.
     */
    public void refreshPostApprove(PracticePostApprove practicePostApprove){
        for(int i = 0;i< approveAdapter.getCount();i++){
            PracticePostApprove item = approveAdapter.getItem(i);
            if(practicePostApprove.getUuid() == item.getUuid()){
                approveAdapter.removeModel(item);
                // Stops after the first match, so a duplicate uuid leaves later rows in place.
                break;
            }
        }

        approveAdapter.notifyDataSetChanged();
        resetLoadingView();
    }
}
