package com.garvolix.practice.ui.main.practice.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeTaskModel;
import com.garvolix.practice.network.http.userTask.UserTaskApiClient;
import com.garvolix.practice.network.http.userTask.list.UserTaskListBinding;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.List;

/**
 * 任务列表：团队的实习任务，可发布新任务，点击查看详情
 */
public class PracticeTaskActivity extends RefreshListViewActivity<PracticeTaskModel> {
    private TeamChatModel teamModel;
    private PracticeTaskAdapter taskAdapter;
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_task_layout);
        teamModel = (TeamChatModel) getIntent().getSerializableExtra("teamModel");
        initTitleBar();
        initLoadingLayout();
        onInitView(loadingLayout);
    }

    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.shixi_task_text).setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PracticeTaskActivity.this.finish();
            }
        }).setRightItemTextRes(R.string.shixi_task_publish_text).setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PracticeTaskActivity.this, PracticeTaskPublishActivity.class);
                intent.putExtra("teamModel", teamModel);
                // 发布成功返回1017，带回新任务
                startActivityForResult(intent, CommonUtil.RESULT_CODE_PRACTICE_PUBLISH);
            }
        });
        replaceFragment(R.id.fl_practice_task_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_practice_task_content));
            View.OnClickListener reload = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    setPage(1);
                    requestData(true);
                }
            };
            loadingLayout.setReloadOnClickViewListener(reload);
            loadingLayout.setEmptyOnClickViewListener(reload);
            loadingLayout.showLoading();
        }
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PracticeTaskActivity.this, PracticeTaskDetailActivity.class);
                intent.putExtra("taskID", taskAdapter.getItem(position).getTaskID());
                startActivity(intent);
            }
        });
    }

    @Override
    public DefaultAdapter<PracticeTaskModel> getAdapter() {
        if (taskAdapter == null) {
            taskAdapter = new PracticeTaskAdapter(this);
        }
        return taskAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        UserTaskApiClient.getInstance().userTaskList(this, getPage(), HttpConfig.getInstance().getPageSize(),
                teamModel.getTeamID(), this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            List<PracticeTaskModel> taskModels = ((UserTaskListBinding) modelBinding).getDisplayData();
            resetAdapter(taskModels.size());
            taskAdapter.addModels(taskModels);
            taskAdapter.notifyDataSetChanged();
            resetLoadingView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonUtil.RESULT_CODE_PRACTICE_PUBLISH && resultCode == CommonUtil.RESULT_CODE_PRACTICE_PUBLISH && data != null) {
            PracticeTaskModel taskModel = (PracticeTaskModel) data.getSerializableExtra("taskModel");
            if (taskModel != null) {
                taskAdapter.addModel(0, taskModel);
                taskAdapter.notifyDataSetChanged();
                resetLoadingView();
            }
        }
    }

    /**
     * 任务列表行：图标、标题、发布人、时间、内容
     */
    static class PracticeTaskAdapter extends DefaultAdapter<PracticeTaskModel> {

        PracticeTaskAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_practice_task_layout, parent, false);
                holder = new ViewHolder();
                holder.iv_task_icon = (ImageView) convertView.findViewById(R.id.iv_task_icon);
                holder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
                holder.tv_task_creator = (TextView) convertView.findViewById(R.id.tv_task_creator);
                holder.tv_task_time = (TextView) convertView.findViewById(R.id.tv_task_time);
                holder.tv_task_content = (TextView) convertView.findViewById(R.id.tv_task_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PracticeTaskModel taskModel = getItem(position);
            if (!StringUtils.isEmpty(taskModel.getTaskIcoUrl())) {
                ImageLoaderUtil.getInstance().displaySmallImage(getContext(), taskModel.getTaskIcoUrl(), holder.iv_task_icon);
            } else {
                holder.iv_task_icon.setImageResource(R.drawable.icon_task_default_type);
            }
            holder.tv_task_name.setText(StringUtils.filterNull(taskModel.getTaskTitle()));
            holder.tv_task_creator.setText(StringUtils.filterNull(taskModel.getTaskCreator()));
            holder.tv_task_time.setText(TimesUtils.getDateLong(taskModel.getTaskDate()));
            holder.tv_task_content.setText(StringUtils.filterNull(taskModel.getTaskText()));
            return convertView;
        }

        class ViewHolder {
            ImageView iv_task_icon;
            TextView tv_task_name;
            TextView tv_task_creator;
            TextView tv_task_time;
            TextView tv_task_content;
        }
    }
}
