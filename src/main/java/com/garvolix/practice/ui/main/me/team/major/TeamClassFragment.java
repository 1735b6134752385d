/*
 * Lists the organizations below the major currently chosen in the host TeamDepartmentActivity and
 * lets the user pick one of them as the class. initData copies the college, major and class
 * selection from the host, shows the chosen class in a banner, and then requests the list with the
 * host's major code. Tapping a row writes the whole selection back into the host and asks it to
 * show its save dialog, while tapping the class already chosen closes the host instead. A null row
 * appended after each loaded list stands for no class, and a footer links to
 * TeamMajorFeedBackActivity.
 */
package com.garvolix.practice.ui.main.me.team.major;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpDepartmentModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.findSecondaryCollegeList.FindSecondaryCollegeListBinding;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.List;

/**
 * 描述：团队创建选择年级
 */
public class TeamClassFragment extends BaseFragment {
	private LoadingLayout loadingLayout;
	private LinearLayout show_class_ll;
	private TextView show_class_tv;
	private ListView lv_list;
	/**
	 * Holds the loaded organizations followed by one trailing null row.
	 */
	private TeamDepartmentAdapter departmentAdapter;
	private View footView;

	// 二级院系
	private String secondaryCollegeCode = "";
	/**
	 * These codes and names start empty; initData fills them from the host and a row tap writes
	 * them back.
	 */
	private String secondaryCollegeName = "";
	// 专业
	private String majorCode = "";
	private String majorName = "";
	// 年级
	private String classCode = "";
	private String className = "";

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_team_class;
	}

	@Override
	public void onInitView(View v) {
		// The order matters: initView must create show_class_ll and show_class_tv before initData
		// calls setShowClass.
		initTitle();
		initLoadingLayout();
		initView();
		initData();
	}

	/**
	 * 描述：初始化titlebar
	 */
	private void initTitle() {
		Builder builder = new Builder();
		builder.setTitleRes(R.string.team_class_title)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finishFragment();
					}
				});
		replaceFragment(R.id.fl_team_class_title,
				DefaultTitleBarFragment.newInstance(builder));
	}

	private void initLoadingLayout() {
		// The null check keeps the wrapper from being created more than once.
		if (null == loadingLayout) {
			loadingLayout = LoadingLayout
					.wrap(findViewById(R.id.class_content_ll));
			loadingLayout.setReloadOnClickViewListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// These listeners hide the click view and send the request again.
					loadingLayout.hideClickView();
					requestData();
				}
			});

			loadingLayout.setEmptyOnClickViewListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					requestData();
				}
			});

			// The list stays in the loading state until resetLoadingView runs after the request.
			loadingLayout.showLoading();
		}
	}

	private void initView() {
		show_class_ll = (LinearLayout) getLayoutView().findViewById(
				R.id.show_class_ll);
		show_class_tv = (TextView) getLayoutView().findViewById(
				R.id.show_class_tv);

		lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
		lv_list.setDivider(getResources().getDrawable(
				R.color.app_bg_color2));
		lv_list.setDividerHeight(1);
		departmentAdapter = new TeamDepartmentAdapter(getActivity());
		lv_list.setAdapter(departmentAdapter);
		lv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past the adapter count belong to the footer, whose own text
				// click handles it, so they are ignored here.
				if (position < departmentAdapter.getCount()) {
					HttpDepartmentModel departmentModel = departmentAdapter
							.getItem(position);
					// A null item is the trailing no-class row: it writes college and major back
					// with an empty class, while any other item becomes the class; both paths end
					// with the host's save dialog.
					if (null != departmentModel) {
						String classCode = departmentModel.getOrganizationCode();
						// Choosing the class that is already selected closes the host activity
						// without changing the selection or showing the dialog.
						if (classCode.equals(TeamClassFragment.this.classCode)) {
							getActivity().finish();
							return;
						}
						((TeamDepartmentActivity) getActivity()).setSecondaryCollegeCode(secondaryCollegeCode);
						((TeamDepartmentActivity) getActivity()).setSecondaryCollegeName(secondaryCollegeName);
						((TeamDepartmentActivity) getActivity()).setMajorCode(majorCode);
						((TeamDepartmentActivity) getActivity()).setMajorName(majorName);
						((TeamDepartmentActivity) getActivity()).setClassCode(classCode);
						((TeamDepartmentActivity) getActivity()).setClassName(departmentModel.getOrganizationName());
						
					} else {
						((TeamDepartmentActivity) getActivity()).setSecondaryCollegeCode(secondaryCollegeCode);
						((TeamDepartmentActivity) getActivity()).setSecondaryCollegeName(secondaryCollegeName);
						((TeamDepartmentActivity) getActivity()).setMajorCode(majorCode);
						((TeamDepartmentActivity) getActivity()).setMajorName(majorName);
						((TeamDepartmentActivity) getActivity()).setClassCode("");
						((TeamDepartmentActivity) getActivity()).setClassName("");
					}
					
					((TeamDepartmentActivity) getActivity()).showSaveHintDialog();
				}
			}
		});
		// The footer is built only while the fragment has an activity.
		if(getActivity() != null){
			footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_team_major_foot, null);
			
			TextView tips_tv = (TextView) footView.findViewById(R.id.tips_tv);
			// The tip string is rendered as HTML, and tapping it opens the feedback screen.
			tips_tv.setText(Html.fromHtml(getString(R.string.team_major_tips)));
			tips_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), TeamMajorFeedBackActivity.class));
				}
			});
			
			lv_list.addFooterView(footView);
		}
	}

	private void initData() {
		// Copies the current selection from the host; this cast requires the fragment to be hosted
		// by TeamDepartmentActivity.
		secondaryCollegeCode = ((TeamDepartmentActivity) getActivity()).getSecondaryCollegeCode();
		secondaryCollegeName = ((TeamDepartmentActivity) getActivity()).getSecondaryCollegeName();
		majorCode = ((TeamDepartmentActivity) getActivity()).getMajorCode();
		majorName = ((TeamDepartmentActivity) getActivity()).getMajorName();
		classCode = ((TeamDepartmentActivity) getActivity()).getClassCode();
		className = ((TeamDepartmentActivity) getActivity()).getClassName();
		setShowClass();
		((TeamDepartmentActivity) getActivity()).setShowMajor();
		
		requestData();
	}
	
	public void setShowClass(){
		// Re-reads the class from the host each time, so calling it again updates the banner; an
		// empty class code hides the banner.
		classCode = ((TeamDepartmentActivity) getActivity()).getClassCode();
		className = ((TeamDepartmentActivity) getActivity()).getClassName();
		if(!StringUtils.isEmpty(classCode)){
			show_class_ll.setVisibility(View.VISIBLE);
			show_class_tv.setText(className);
		}else{
			show_class_ll.setVisibility(View.GONE);
		}
	}

	private void requestData() {
		// The major code is read from the host on every request, so a retry uses the host's
		// current major.
		majorCode =((TeamDepartmentActivity) getActivity()).getMajorCode();
		TeamApiClient.getInstance().findNextOrganizationList(getActivity(),
				majorCode, new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> iModelBinding,
							boolean success) {
						if (success) {
							FindSecondaryCollegeListBinding binding = (FindSecondaryCollegeListBinding) iModelBinding;
							List<HttpDepartmentModel> data = binding
									.getDisplayData();
							// Old rows are cleared only on success; a failed request keeps the
							// previous list and shows the server message.
							departmentAdapter.clearModel();
							if (null != data && data.size() > 0) {
								departmentAdapter.addModels(data);
								departmentAdapter.notifyDataSetChanged();
							}
							// The null row is appended after any data, so a successful response
							// always leaves at least one row; for example, 3 organizations give a
							// count of 4.
							departmentAdapter.addModel(null);
						} else {
							ToastUtil.show(getActivity(),
									iModelBinding.getDisplayData().toString());
						}
						resetLoadingView();
					}
				});
	}

	private void resetLoadingView() {
		// Because of the null row, the empty view appears only while the adapter is still empty,
		// such as after a failed first request.
		if (departmentAdapter.getCount() == 0) {
			loadingLayout.showEmptyView();
		} else {
			loadingLayout.hideLoading();
		}
	}
}
