package com.garvolix.practice.ui.main.practice.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticeMemberModel;
import com.garvolix.practice.network.http.base.PracticeTaskModel;
import com.garvolix.practice.network.http.userTask.UserTaskApiClient;
import com.garvolix.practice.network.http.userTask.detail.UserTaskDetailBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.GridViewForScrollView;
import com.garvolix.practice.views.listview.ListViewForScrollView;
import com.garvolix.practice.views.loading.LoadingLayout;

/**
 * 任务详情：任务内容、图片，已读/未读成员；发布人点未读成员可提醒
 */
public class PracticeTaskDetailActivity extends BaseActivity {
    private String taskID;
    private PracticeTaskModel taskModel;
    private LoadingLayout loadingLayout;
    private ImageView iv_task_icon;
    private TextView tv_task_name;
    private TextView tv_task_creator;
    private TextView tv_task_time;
    private TextView tv_task_content_text;
    private GridViewForScrollView gl_task_shows;
    private RadioButton rb_task_consulted;
    private View task_consulted_view;
    private RadioButton rb_task_not_consult;
    private View task_not_consult_view;
    private ListViewForScrollView lv_consulted_list;
    private ListViewForScrollView lv_not_consult_list;
    private DefaultAdapter<String> imageAdapter;
    private MemberAdapter consultedAdapter;
    private MemberAdapter notConsultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_task_detail);
        taskID = getIntent().getStringExtra("taskID");
        initTitleBar();
        initContentView();
        requestData();
    }

    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleText("任务详情").setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PracticeTaskDetailActivity.this.finish();
            }
        });
        replaceFragment(R.id.fl_practice_task_detail_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        iv_task_icon = (ImageView) findViewById(R.id.iv_task_icon);
        tv_task_name = (TextView) findViewById(R.id.tv_task_name);
        tv_task_creator = (TextView) findViewById(R.id.tv_task_creator);
        tv_task_time = (TextView) findViewById(R.id.tv_task_time);
        tv_task_content_text = (TextView) findViewById(R.id.tv_task_content_text);
        gl_task_shows = (GridViewForScrollView) findViewById(R.id.gl_task_shows);
        imageAdapter = new DefaultAdapter<String>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_task_show_layout, parent, false);
                }
                ImageLoaderUtil.getInstance().displayDynamicImage(getContext(), getItem(position),
                        (ImageView) convertView.findViewById(R.id.iv_task_show));
                return convertView;
            }
        };
        gl_task_shows.setAdapter(imageAdapter);
        gl_task_shows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PracticeTaskDetailActivity.this, TaskImageLookActivity.class);
                intent.putExtra(TaskImageLookActivity.KEY_IMAGES, taskModel.getTaskImageUrls());
                intent.putExtra(TaskImageLookActivity.KEY_CURRENT_POSITION, position);
                startActivity(intent);
            }
        });

        rb_task_consulted = (RadioButton) findViewById(R.id.rb_task_consulted);
        task_consulted_view = findViewById(R.id.task_consulted_view);
        rb_task_not_consult = (RadioButton) findViewById(R.id.rb_task_not_consult);
        task_not_consult_view = findViewById(R.id.task_not_consult_view);
        lv_consulted_list = (ListViewForScrollView) findViewById(R.id.lv_consulted_list);
        lv_not_consult_list = (ListViewForScrollView) findViewById(R.id.lv_not_consult_list);
        consultedAdapter = new MemberAdapter(this, true);
        lv_consulted_list.setAdapter(consultedAdapter);
        notConsultAdapter = new MemberAdapter(this, false);
        lv_not_consult_list.setAdapter(notConsultAdapter);
        lv_not_consult_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 只有发布人可以提醒未读成员
                if (UserConfig.getInstance(PracticeTaskDetailActivity.this).getUserID().equals(taskModel.getTaskUserUUID())) {
                    remind(notConsultAdapter.getItem(position));
                }
            }
        });
        View.OnClickListener onTabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(v.getId() == R.id.rl_task_consulted_tab || v.getId() == R.id.rb_task_consulted);
            }
        };
        findViewById(R.id.rl_task_consulted_tab).setOnClickListener(onTabClick);
        rb_task_consulted.setOnClickListener(onTabClick);
        findViewById(R.id.rl_task_not_consult_tab).setOnClickListener(onTabClick);
        rb_task_not_consult.setOnClickListener(onTabClick);
        showTab(false);

        loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_task_consult_detail_content));
        loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.hideClickView();
                requestData();
            }
        });
        loadingLayout.showLoading();
    }

    /** 切换已读/未读列表 */
    private void showTab(boolean consulted) {
        rb_task_consulted.setChecked(consulted);
        task_consulted_view.setVisibility(consulted ? View.VISIBLE : View.INVISIBLE);
        lv_consulted_list.setVisibility(consulted ? View.VISIBLE : View.GONE);
        rb_task_not_consult.setChecked(!consulted);
        task_not_consult_view.setVisibility(consulted ? View.INVISIBLE : View.VISIBLE);
        lv_not_consult_list.setVisibility(consulted ? View.GONE : View.VISIBLE);
    }

    private void requestData() {
        UserTaskApiClient.getInstance().userTaskDetail(this, taskID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    taskModel = ((UserTaskDetailBinding) modelBinding).getDisplayData();
                    showTask();
                    loadingLayout.hideLoading();
                } else {
                    ToastUtil.show(PracticeTaskDetailActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    private void showTask() {
        if (!StringUtils.isEmpty(taskModel.getTaskIcoUrl())) {
            ImageLoaderUtil.getInstance().displaySmallImage(this, taskModel.getTaskIcoUrl(), iv_task_icon);
        } else {
            iv_task_icon.setImageResource(R.drawable.icon_task_default_type);
        }
        tv_task_name.setText(StringUtils.filterNull(taskModel.getTaskTitle()));
        tv_task_creator.setText(StringUtils.filterNull(taskModel.getTaskCreator()));
        tv_task_time.setText(TimesUtils.getDateLong(taskModel.getTaskDate(), TimesUtils.DATE_TIME));
        tv_task_content_text.setText(StringUtils.filterNull(taskModel.getTaskText()));
        imageAdapter.clearModel();
        if (taskModel.getTaskImageUrls() != null) {
            imageAdapter.addModels(taskModel.getTaskImageUrls());
        }
        imageAdapter.notifyDataSetChanged();
        rb_task_consulted.setText("已读(" + taskModel.getReadUserCount() + ")");
        rb_task_not_consult.setText("未读(" + taskModel.getUnReadUserCount() + ")");
        consultedAdapter.clearModel();
        if (taskModel.getReadUsers() != null) {
            consultedAdapter.addModels(taskModel.getReadUsers());
        }
        consultedAdapter.notifyDataSetChanged();
        notConsultAdapter.clearModel();
        if (taskModel.getUnReadUsers() != null) {
            notConsultAdapter.addModels(taskModel.getUnReadUsers());
        }
        notConsultAdapter.notifyDataSetChanged();
    }

    private void remind(PracticeMemberModel memberModel) {
        UserTaskApiClient.getInstance().userTaskRemind(this, memberModel.getUserID(), taskID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(PracticeTaskDetailActivity.this, "已提醒");
                } else {
                    ToastUtil.show(PracticeTaskDetailActivity.this, modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    /**
     * 已读行：头像、姓名、阅读时间；未读行：头像、姓名
     */
    static class MemberAdapter extends DefaultAdapter<PracticeMemberModel> {
        private boolean consulted;

        MemberAdapter(Context context, boolean consulted) {
            super(context);
            this.consulted = consulted;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getInflater().inflate(consulted ? R.layout.item_task_consulted_layout
                        : R.layout.item_task_not_consult_layout, parent, false);
            }
            PracticeMemberModel memberModel = getItem(position);
            ImageView iconView = (ImageView) convertView.findViewById(consulted ? R.id.siv_consult_person_icon
                    : R.id.siv_not_consult_person_icon);
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), memberModel.getUserImgUrl(), iconView);
            TextView nameView = (TextView) convertView.findViewById(consulted ? R.id.tv_consult_person_name
                    : R.id.tv_not_consult_person_name);
            nameView.setText(StringUtils.filterNull(memberModel.getUserName()));
            if (consulted) {
                ((TextView) convertView.findViewById(R.id.tv_task_consult_time))
                        .setText(TimesUtils.getDateLong(memberModel.getReadTime(), TimesUtils.DATE_TIME));
            }
            return convertView;
        }
    }
}
