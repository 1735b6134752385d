/*
 * Lists the current user's practice applications for one team, with paging handled through the
 * RefreshListViewActivity base. The team ID comes from the launching intent and is passed both to
 * the list request and to the create screen opened from the bottom menu. Each page arrives in
 * callBack, is appended to the adapter and advances the page counter until it passes the server's
 * total page count. Newly created applications arrive as EventBus events and are inserted at the
 * top without a refetch; tapping a row opens the detail screen in student mode.
 */
package com.garvolix.practice.ui.main.practice.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeApplyModel;
import com.garvolix.practice.network.http.practice.PracticeApiClient;
import com.garvolix.practice.network.http.practice.applicationList.PracticeApplicationListBinding;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentAdapter;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyStudentActivity extends RefreshListViewActivity<PracticeApplyModel> {
    private ApplyStudentAdapter studentAdapter;
    private LoadingLayout loadingLayout;
    private String teamID;
    /**
     * Holds the row count from before the latest page was appended, so the list can scroll to the
     * first new row.
     */
    private int prePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_apply_student);
        teamID = getIntent().getStringExtra("teamID");
        // Registration here is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initTitle();
        initBottomMenu();
        // The loading layout must be created before onInitView, which receives it.
        initLoadingLayout();
        onInitView(loadingLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because of its name, EventBus delivers this handler's events on the main thread. Only models
     * tagged "create" are handled; any other tag is ignored.
     */
    public void onEventMainThread(PracticeApplyModel model) {
        if (model != null) {
            try {
                String tag = model.getTag();
                if ("create".equals(tag)) {
                    // Inserting at index 0 puts the new application first, above the loaded pages.
                    // The base class then updates the loading layout for the changed list.
                    studentAdapter.addModel(0, model);
                    studentAdapter.notifyDataSetChanged();
                    resetLoadingView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTitle() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.shixi_apply_title).setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApplyStudentActivity.this.finish();
            }

        });
        replaceFragment(R.id.fl_student_apply_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initBottomMenu() {
        ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
        // The bottom menu holds a single action, which opens the create screen for this team.
        menuTypes.add(BottomMenuOpeator.BottomMenuType.Apply_Create);
        BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes, findViewById(R.id.bottom_menu_view), (LinearLayout) findViewById(R.id.bottom_menu_ll));
        bottomMenuOpeator.showBottomMenuOpeator();
        bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
            @Override
            public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
                if (bottomMenuType == BottomMenuOpeator.BottomMenuType.Apply_Create) {
                    Intent applyCreate = new Intent(ApplyStudentActivity.this, ApplyStudentCreateActivity.class);
                    applyCreate.putExtra("teamID", teamID);
                    startActivity(applyCreate);
                }
            }
        });
    }

    /**
     * Wraps the content area so loading, reload and empty states can be shown over it. Both the
     * reload tap and the empty tap start again from page 1.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.student_apply_content_ll));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    /**
                     * 重置页码
                     */
                    setPage(1);
                    requestData(true);
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    /**
                     * 重置页码
                     */
                    setPage(1);
                    requestData(true);
                }
            });
            loadingLayout.showLoading();
        }
    }

    @Override
    public void onInitView(LoadingLayout loadingLayout) {
        super.onInitView(loadingLayout);

    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // A transparent divider with height 0 leaves no visible gap between rows.
        getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.drawable.photo_transparent));
        getRefreshListView().getRefreshableView().setDividerHeight(0);
        getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ApplyStudentActivity.this, ApplyTeacherDetailActivity.class);
                intent.putExtra("isStudent", true);
                // The selected model is passed as a Serializable extra, and isStudent tells the
                // detail screen to open in student mode.
                intent.putExtra("applyModel", (Serializable) studentAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public DefaultAdapter<PracticeApplyModel> getAdapter() {
        if (studentAdapter == null) {
            studentAdapter = new ApplyStudentAdapter(this);
        }
        return studentAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // The request filters on a one-element list holding only the current user's ID, with
        // status 0 and the page size from HttpConfig. Passing this as the callback routes the
        // response to callBack.
        List<String> studentID = new ArrayList<String>();
        studentID.add(UserConfig.getInstance(this).getUserID());
        int status = 0;
        int page = getPage();
        int pagesize = HttpConfig.getInstance().getPageSize();
        PracticeApiClient.getInstance().practiceApplicationList(this, teamID, studentID, status, page, pagesize, this);
    }


	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		// The base class handles the response first, and this method then appends the data.
		super.callBack(modelBinding, isSuccess);
		 if (isSuccess) {
			 PracticeApplicationListBinding listBinding = (PracticeApplicationListBinding)modelBinding;
			 int totalPage = listBinding.getTotalPages();
			 // While pages remain, the count before appending is remembered; with 20 rows already
			 // shown, prePosition becomes 20.
			 if (getPage() < totalPage + 1) {
				 prePosition = studentAdapter.getCount();
			 }
			 List<PracticeApplyModel> applyModels = listBinding.getDisplayData();
	            // A null or empty page leaves the page counter unchanged, but the loading view is
	            // still reset.
	            if (applyModels != null && applyModels.size() > 0) {
	                studentAdapter.addModels(applyModels);
	                studentAdapter.notifyDataSetChanged();

	                // With totalPage = 3, loading pages 1, 2 and 3 moves the counter to 2, 3 and
	                // 4. Once the counter passes totalPage, there is no more data.
	                if (getPage() < totalPage + 1) {
	                    setPage(getPage() + 1);
	                    if (getPage() > totalPage) {
	                        setHasMoreData(false);
	                    }
	                } else {
	                    // The counter is already past the last page, so no more data is offered.
	                    setHasMoreData(false);
	                }
	                // Any counter other than 1 scrolls, and after a normal append the counter is
	                // at least 2. setSelectionFromTop places row prePosition scrHight pixels below
	                // the list top, where scrHight is the window height minus 210dp.
	                if (getPage() != 1) {
	                	int scrHight = Tools.getWindowSize(this).heightPixels - Tools.dip2px(this, 210.0F);
	                    getRefreshListView().getRefreshableView().setSelectionFromTop(prePosition, scrHight);
	                }
	            }
	            // This runs after every successful response, whether or not the response held any
	            // rows.
	            resetLoadingView();
		 }
	}
}
