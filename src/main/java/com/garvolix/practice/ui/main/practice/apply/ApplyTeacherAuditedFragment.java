/*
 * Lists the applications fetched with status 1 for the team whose ID arrives in the fragment
 * arguments, one page at a time, inside the base class's pull-to-refresh list. requestData sends
 * the query with the current page and the configured page size, and passes the fragment itself as
 * the listener, so each reply lands in callBack. callBack appends the rows to the lazily built
 * adapter, advances or closes paging, and scrolls to the newly loaded rows. Tapping a row opens
 * ApplyTeacherDetailActivity in student mode, and refreshApplyApprove appends a single model to
 * the same adapter.
 */
package com.garvolix.practice.ui.main.practice.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeApplyModel;
import com.garvolix.practice.network.http.practice.PracticeApiClient;
import com.garvolix.practice.network.http.practice.applicationList.PracticeApplicationListBinding;
import com.garvolix.practice.ui.base.BaseRefreshListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyAuditedTeacherAdapter;
import com.garvolix.practice.utils.Tools;

import java.util.List;

public class ApplyTeacherAuditedFragment extends BaseRefreshListViewFragment<PracticeApplyModel> {

	private ApplyAuditedTeacherAdapter auditedTeacherAdapter;
	/**
	 * Holds the adapter's row count just before a page's rows are appended, so it becomes the
	 * index of the first new row that callBack scrolls to.
	 */
	private int prePosition;
	
	private String teamID = "";
	
	/**
	 * 
	 * 获取实例
	 * 
	 * @return
	 */
	public static ApplyTeacherAuditedFragment getInstance() {
		return new ApplyTeacherAuditedFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// getInstance sets no arguments, so the caller must attach a Bundle holding "teamID"
		// before the view is created; without a Bundle this line throws.
		teamID = bundle.getString("teamID");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void initRefreshView() {
		super.initRefreshView();

		if(getActivity() == null){
			return;
		}
		
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.drawable.photo_transparent));
		getRefreshListView().getRefreshableView().setDividerHeight(0);
		getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(getActivity() == null){
					return;
				}
				//跳转至详情页面
				Intent intent = new Intent(getActivity(), ApplyTeacherDetailActivity.class);
				// The row's model travels as the "applyModel" extra. Passing "isStudent" true
				// makes the detail screen hide its approve button.
				intent.putExtra("applyModel", auditedTeacherAdapter.getItem(position));
				intent.putExtra("isStudent", true);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public DefaultAdapter<PracticeApplyModel> getAdapter() {
		// No adapter can be built without an activity, so this returns whatever already exists,
		// which is null until one call has run with an activity.
		if(getActivity() == null){
			return auditedTeacherAdapter;
		}
		
		if(auditedTeacherAdapter == null){
			auditedTeacherAdapter = new ApplyAuditedTeacherAdapter(getActivity());
		}
		
		return auditedTeacherAdapter;
	}
	
	@Override
	public void requestData(boolean isDownRefresh) {

		if(getActivity() == null){
			return;
		}
		
		//查询实习申请列表
		int status = 1;
		int page = getPage();
		int size = HttpConfig.getInstance().getPageSize();
		// The fragment is the listener here, which is how the list reply reaches callBack below.
		PracticeApiClient.getInstance().practiceApplicationList(getActivity(), teamID, null, status, page, size, ApplyTeacherAuditedFragment.this);
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			PracticeApplicationListBinding binding = (PracticeApplicationListBinding) modelBinding;
			int totalPage = binding.getTotalPages();
			// This holds for any page up to totalPage. Example: with 20 rows shown and page 2
			// arriving, prePosition becomes 20, the index of page 2's first row.
			if (getPage() < totalPage + 1) {
				prePosition = auditedTeacherAdapter.getCount();
			}
			
			List<PracticeApplyModel> applyModels = binding.getDisplayData();
			if (null != applyModels && applyModels.size() > 0) {
				auditedTeacherAdapter.addModels(applyModels);
				auditedTeacherAdapter.notifyDataSetChanged();
				// The page advances only while below totalPage. With totalPage 3, loading page 3
				// sets hasMoreData false.
				if (getPage() < totalPage) {
					setPage(getPage() + 1);
				} else {
					setHasMoreData(false);
				}

				// This reads the page after the advance above, so it equals 1 only when the first
				// page was also the last; otherwise the list scrolls.
				if (getPage() != 1) {
					if(getActivity() != null){
						// 第一页不是空白的,当上拉加载第二页数据,第二页数据加载完毕,滚动到前一页加载完的最后一条
						getRefreshListView().getRefreshableView().setSelectionFromTop(prePosition, 
								Tools.getWindowSize(getActivity()).heightPixels - Tools.dip2px(getActivity(), 100));
					}
				}
			}
			resetLoadingView();
		}
	}

	/**
	 * 刷新通过数据信息
	 * 
	 * @param passApplyModel
	 */
	public void refreshApplyApprove(PracticeApplyModel passApplyModel) {
		// Adds the model at the end of the list and leaves the page counter and hasMoreData
		// untouched.
		auditedTeacherAdapter.addModel(passApplyModel);
		auditedTeacherAdapter.notifyDataSetChanged();
		
		resetLoadingView();
	}
}
