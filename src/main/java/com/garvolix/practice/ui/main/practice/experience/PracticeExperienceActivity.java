/*
 * Lists a user's internship experiences page by page on top of RefreshListViewActivity, and keeps
 * the list in step with create, update and delete broadcasts. onCreate reads the user id and edit
 * flag from the intent, then builds the title, the LoadingLayout and the base view before
 * registering the broadcast listener. requestData asks PracticeApiClient for the current page with
 * this activity as the callback; callBack appends the returned models, moves to the next page or
 * stops further loading, and scrolls to where the new rows begin. Tapping a row opens
 * PracticeExperienceUpdateActivity with the model and the edit flag.
 */
package com.garvolix.practice.ui.main.practice.experience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeExperienceModel;
import com.garvolix.practice.network.http.practice.PracticeApiClient;
import com.garvolix.practice.network.http.practice.findExperience.FindExperienceBinding;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.experience.adapter.PracticeExperienceAdapter;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 实习经历列表类
 */
public class PracticeExperienceActivity extends RefreshListViewActivity<PracticeExperienceModel> {

	/**
	 * Intent extra keys: the user id and edit flag are read in onCreate, and the edit flag and
	 * model are put on the intent for the update screen.
	 */
	public static final String KEY_USERID = "userID";
	public static final String KEY_ISEDIT = "isEdit";
	public static final String KEY_EXPERIENCE_MODEL = "experienceModel";
	//userID
	private String userID;
	//是否是编辑
	private boolean isEdit = false;

	//loadingLayout
	private LoadingLayout loadingLayout;
	
	private LinearLayout add_experience_ll;
	//控件
	private Button add_experience_btn;
	
	//adapter
	private PracticeExperienceAdapter experienceAdapter;
	
	//prePosition
	private int prePosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_experience);
		//得到参数
		userID = getIntent().getStringExtra(KEY_USERID);
		// Without this extra isEdit stays false, which hides the add bar in onInitView.
		isEdit = getIntent().getBooleanExtra(KEY_ISEDIT, false);
		
		// 1.初始化title为公共的
		initTitle();
		// 2.初始化loadingLayout容器
		initLoadingLayout();
		// common初始化
		onInitView(loadingLayout);
		//3.初始化广播接收
		initUpdateBroadcastReceiver();
	}
		
	/**
	 * 1.初始化title -- 只需要初始化一次
	 */
	private void initTitle() {		
		Builder builder = new Builder();
		builder.setTitleRes(R.string.shixi_me_profile_live)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						finish();
					}
		});
		replaceFragment(R.id.fl_practice_experience_title, DefaultTitleBarFragment.newInstance(builder));
	}
	
	/**
	 * 2.初始化loadingLayout容器 -- 用法一
	 */
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.experience_content_ll));
			//设置重新加载点击事件
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					// Reload restarts from page 1, and callBack then goes on from that page.
					setPage(1);
					requestData(true);
				}
			});
			//设置空布局点击事件
			loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					setPage(1);
					requestData(true);
				}
			});
			//显示加载中
			loadingLayout.showLoading();
		}
	}

	/**
	 * 3.common初始化
	 */
	@Override
	public void onInitView(final LoadingLayout loadingLayout) {
		super.onInitView(loadingLayout);
		//初始化其他所有的控件
		add_experience_ll = (LinearLayout) findViewById(R.id.add_experience_ll);
		add_experience_btn = (Button) findViewById(R.id.add_experience_btn);
		
		//设置监听
		add_experience_btn.setOnClickListener(new View.OnClickListener() {
			//添加实习经历
			@Override
			public void onClick(View v) {
				//跳转界面
				startActivity(new Intent(PracticeExperienceActivity.this, PracticeExperienceCreateActivity.class));
				
			}
		});
		
		// The add-experience bar is shown only in edit mode; otherwise it is GONE and takes up no
		// space.
		if (isEdit) {
			add_experience_ll.setVisibility(View.VISIBLE);
		}else{
			add_experience_ll.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * 4.设置RefreshListView相关属性
	 */
	@Override
	public void initRefreshView() {
		super.initRefreshView();
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color2));
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 10));
		getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
		
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				
				Intent intent = new Intent(PracticeExperienceActivity.this, PracticeExperienceUpdateActivity.class);
				//是否可编辑
				intent.putExtra(KEY_ISEDIT, isEdit);
				//传过去的Model
				intent.putExtra(KEY_EXPERIENCE_MODEL, (Serializable) experienceAdapter.getItem(position));
				// The item is cast to Serializable for putExtra, so PracticeExperienceModel must
				// implement it or the cast throws; the edit flag is passed on so the update screen
				// uses the same mode as this one.
				startActivity(intent);
				
			}
		});
		
	}
	
	/**
	 * 5.获取Adapter
	 */
	@Override
	public DefaultAdapter<PracticeExperienceModel> getAdapter() {
		
		if (experienceAdapter == null) {
			experienceAdapter = new PracticeExperienceAdapter(this);
		}
		return experienceAdapter;
	}

	/**
	 * 6.设置要刷新的数据
	 */
	@Override
	public void requestData(boolean isDownRefresh) {
		
		Integer page = getPage();
		Integer size = HttpConfig.getInstance().getPageSize();
		// The page size comes from HttpConfig, and the result arrives in callBack below because
		// this activity is passed as the listener.
		PracticeApiClient.getInstance().findExperience(this, userID, page, size, this);
	}
	
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean ifSuccess) {
		// super.callBack runs first on both success and failure; everything after it handles
		// success only.
		super.callBack(modelBinding, ifSuccess);
		
		if (ifSuccess) {
			FindExperienceBinding findExperienceBinding = (FindExperienceBinding) modelBinding;
			List<PracticeExperienceModel> displayData = findExperienceBinding.getDisplayData();
			//总页数
			int totalPages = findExperienceBinding.getTotalPages();
			
			// getPage() < totalPages + 1 means the page is at most totalPages; the row count
			// before appending is then saved as the index where the new rows will start. Example:
			// with 10 rows loaded on page 2 of 3, prePosition becomes 10.
			if (getPage() < totalPages + 1) {
				//当前数量
				prePosition = experienceAdapter.getCount();
			}
			
			// 如果有数据
			if (displayData != null && displayData.size() > 0) {

				//追加数据
				experienceAdapter.addModels(displayData);
				experienceAdapter.notifyDataSetChanged();
				//设置page加1
				if (getPage() < totalPages) {
					// Example: page 2 of 3 moves to 3, while on page 3 of 3 the page stays and
					// further loading is switched off. With totalPages 1 the page stays 1, so the
					// scroll below is skipped.
					setPage(getPage() + 1);
				}else{
					//设置不再加载更多
					setHasMoreData(false);
				}
				//滚到之前的位置
				if (getPage() != 1) {
					// Puts row prePosition at a y offset equal to the window height in pixels
					// minus Tools.dip2px(this, 210f). After a first load with more pages to come
					// the page is already 2, so this also runs then, with prePosition 0 if the
					// list started out empty.
					getRefreshListView().getRefreshableView().setSelectionFromTop(prePosition, Tools.getWindowSize(this).heightPixels - Tools.dip2px(this, 210f));
				}
			}			
			//设置完成状态
			resetLoadingView();
		}		
	}
	
	/**
	 * 7.刷新相关的广播接收
	 */
	private void initUpdateBroadcastReceiver(){
		// Registers for experienceAction broadcasts; the listener below reads the refresh_type and
		// experienceModel extras from each one.
		UpdateBroadcastReceiver.getIntance().registerReceive(this,UpdateBroadcastReceiver.experienceAction);
		UpdateBroadcastReceiver.getIntance().setOnExperienceRefreshUpdateListener(new UpdateBroadcastReceiver.OnRefreshTeamUpdateListener() {
			
			@Override
			public void callBack(Intent data) {
				//得到传过来的参数
				String refresh_type = data.getStringExtra("refresh_type");
				PracticeExperienceModel experienceModel = ((PracticeExperienceModel) data.getSerializableExtra("experienceModel"));
				//三种情况的发送
				if (refresh_type.equals("experience_create")) {//创建
				
					//数据和刷新
					if (experienceModel != null) {
						// A created experience goes to the top at index 0, and only when the extra
						// holds a model.
						experienceAdapter.addModel(0, experienceModel);
						experienceAdapter.notifyDataSetChanged();
						
						//显示新的布局
						resetLoadingView();
					}
					
				} else if (refresh_type.equals("experience_update")) {//编辑
					
					//更新数据
					for (int i = 0; i < experienceAdapter.getCount(); i++) {
						PracticeExperienceModel exModel = experienceAdapter.getItem(i);
						// Rows are matched by getExperienceID using equals; each matching row gets
						// the nine fields copied over in place, and the row objects themselves are
						// kept.
						if (exModel.getExperienceID().equals(experienceModel.getExperienceID())) {
							exModel.setCompanyName(experienceModel.getCompanyName());
							exModel.setCompanyAddress(experienceModel.getCompanyAddress());
							exModel.setPositionName(experienceModel.getPositionName());
							exModel.setBeginDate(experienceModel.getBeginDate());
							exModel.setEndDate(experienceModel.getEndDate());
							exModel.setPracticeContent(experienceModel.getPracticeContent());
							exModel.setContacts(experienceModel.getContacts());
							exModel.setContactPhone(experienceModel.getContactPhone());
							exModel.setOrganizationCode(experienceModel.getOrganizationCode());
						}
					}
					experienceAdapter.notifyDataSetChanged();
					
				} else if (refresh_type.equals("experience_delete")) {//删除
					
					//更新数据，删除对应的数据
					for (int i = 0; i < experienceAdapter.getCount(); i++) {
						PracticeExperienceModel exModel = experienceAdapter.getItem(i);
						if (exModel.getExperienceID().equals(experienceModel.getExperienceID())) {
							// A row is removed when its getExperienceID equals that of the
							// broadcast model; notifyDataSetChanged and resetLoadingView run once
							// after the loop.
							experienceAdapter.removeModel(exModel);
						}
					}
					experienceAdapter.notifyDataSetChanged();
					
					//显示新的布局
					resetLoadingView();
				}
			}
		});
	}
}
