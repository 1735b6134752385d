/*
 * Lists the applications fetched with status 2 for the team given in the fragment arguments, one
 * page at a time, inside the base class's pull-to-refresh list. requestData queries with the
 * current page and page size and names the fragment as the listener, so callBack receives each
 * page. callBack appends the page to the lazily made adapter, advances or ends paging, and scrolls
 * to the newly added rows. Tapping a row opens ApplyTeacherDetailActivity without the student
 * flag, so its approve button shows; refreshApplyApprove drops the row whose uuid matches a given
 * model.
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
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyUnAuditedTeacherAdapter;
import com.garvolix.practice.utils.Tools;

import java.util.List;

public class ApplyTeacherUnAuditedFragment extends BaseRefreshListViewFragment<PracticeApplyModel> {

	private ApplyUnAuditedTeacherAdapter unAuditedTeacherAdapter;
	/**
	 * Adapter size captured before a page is appended, which is the index of that page's first
	 * row.
	 */
	private int prePosition;
	
	private String teamID = "";

	/**
	 * 
	 * 获取实例
	 * 
	 * @return
	 */
	public static ApplyTeacherUnAuditedFragment getInstance() {
		return new ApplyTeacherUnAuditedFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// getInstance attaches no arguments, so the caller must supply a Bundle with "teamID"
		// before the view is created; a null Bundle throws here.
		teamID = bundle.getString("teamID");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void initRefreshView() {
		super.initRefreshView();

		if(getActivity() == null){
			return;
		}
		
		getRefreshListView().getRefreshableView().setDivider(getActivity().getResources().getDrawable(R.drawable.photo_transparent));
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(getActivity(), 0));
		getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(getActivity() == null){
					return;
				}
				
				//跳转至详情页面
				Intent intent = new Intent(getActivity(), ApplyTeacherDetailActivity.class);
				// No "isStudent" extra is sent, so the detail screen reads false and shows the
				// approve button.
				intent.putExtra("applyModel", unAuditedTeacherAdapter.getItem(position));
				startActivity(intent);
			}
		});
	}
	
	@Override
	public DefaultAdapter<PracticeApplyModel> getAdapter() {
		if(getActivity() == null){
			// Without an activity this cannot construct the adapter and returns the current one,
			// which is null if none was built yet.
			return unAuditedTeacherAdapter;
		}
		
		if(unAuditedTeacherAdapter == null){
			unAuditedTeacherAdapter = new ApplyUnAuditedTeacherAdapter(getActivity());
		}
		
		return unAuditedTeacherAdapter;
	}
	
	@Override
	public void requestData(boolean isDownRefresh) {

		if(getActivity() == null){
			return;
		}
		
		//查询实习申请列表
		int status = 2;
		int page = getPage();
		int size = HttpConfig.getInstance().getPageSize();
		// Passing the fragment as listener routes the response into callBack.
		PracticeApiClient.getInstance().practiceApplicationList(getActivity(), teamID, null, status, page, size, ApplyTeacherUnAuditedFragment.this);
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			PracticeApplicationListBinding binding = (PracticeApplicationListBinding) modelBinding;
			int totalPage = binding.getTotalPages();
			// True for every page up to totalPage. Example: 15 rows shown and page 2 loading gives
			// prePosition 15, the first row page 2 adds.
			if (getPage() < totalPage + 1) {
				prePosition = unAuditedTeacherAdapter.getCount();
			}

			List<PracticeApplyModel> applyModels = binding.getDisplayData();
			if (null != applyModels && applyModels.size() > 0) {
				unAuditedTeacherAdapter.addModels(applyModels);
				unAuditedTeacherAdapter.notifyDataSetChanged();
				// The page advances while page < totalPage; on the last page, hasMoreData is set false.
				if (getPage() < totalPage) {
					setPage(getPage() + 1);
				} else {
					setHasMoreData(false);
				}

				// Checked after the page advance above, so it is 1 only when page 1 was also the
				// last page.
				if (getPage() != 1) {
					// Puts the first new row's top at the window height minus 210dp from the
					// list's top, so it sits low on screen with the earlier rows above it.
					if(getActivity() != null){
						// 第一页不是空白的,当上拉加载第二页数据,第二页数据加载完毕,滚动到前一页加载完的最后一条
						getRefreshListView().getRefreshableView().setSelectionFromTop(prePosition, 
								Tools.getWindowSize(getActivity()).heightPixels - Tools.dip2px(getActivity(), 210));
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
		PracticeApplyModel applyModel = null;
		// Linear scan by uuid. Only the first match is removed; with no match the list is
		// unchanged but is still redrawn. The passed model's uuid must be non-null.
		for(int i=0; i<unAuditedTeacherAdapter.getCount(); i++){
			applyModel = unAuditedTeacherAdapter.getItem(i);
			if(passApplyModel.getUuid().equals(applyModel.getUuid())){
				unAuditedTeacherAdapter.removeModel(applyModel);
				break;
			}
		}
		unAuditedTeacherAdapter.notifyDataSetChanged();
		
		resetLoadingView();
	}
	
}
