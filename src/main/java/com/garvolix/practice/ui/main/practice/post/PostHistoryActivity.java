/*
 * Shows a list of a student's past posts and opens the detail screen for the tapped one. onCreate
 * reads the student UUID from the launching intent, wraps the content area in a loading layout,
 * creates the adapter and starts the request, then builds the title bar and attaches the adapter
 * to the list. The request's callback refills the adapter and switches the loading layout between
 * the list, an empty view and a tap-to-reload view. Both the reload and the empty views resend the
 * same request.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.loadByStudentUuid.LoadByStudentUuidBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.post.adapter.PostHistroyAdapter;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.ArrayList;

/**
 * 描述：
 * 历史岗位界面
 */
public class PostHistoryActivity extends BaseActivity {

    //延迟加载布局
    private LoadingLayout loadingLayout;

    //历史岗位适配器
    private PostHistroyAdapter historyAdapter;

    //历史岗位列表
    private ListView post_history_lv;

    /**
     * 学生的UUID
     */
    private String studentUuid;

    /*
    * 初始化时调用
    */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_post_history);
        // Must run first, because requestHttpHistoryPost, started from initData, sends the UUID
        // stored here.
        getBundleData();    //获取传递过来的参数
        // Runs before initData because the request's callback calls into loadingLayout to hide it
        // or to show the empty or reload view.
        initLoadingLayout();    //初始化延时加载layout
        initData();     //初始化数据
        initTitleBar();    //初始化标题栏
        // The list is given the adapter that initData created, so this has to come after initData
        // or the list would get a null adapter.
        initContentView();     //初始化内容界面
    }

    /**
     * 获取传递过来的数据
     */
    private void getBundleData() {
        // getStringExtra gives null when the starter omitted the extra, and that value is passed
        // on to the request unchanged.
        studentUuid = getIntent().getStringExtra("studentUuid");
    }

    /**
     * 初始化标题栏信息
     */
    private void initTitleBar() {
        DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.post_history)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                }));
        replaceFragment(R.id.fl_post_history_title, titleFragment);
    }

    /**
     * 初始化延时加载布局
     */
    private void initLoadingLayout() {
        // The null check keeps the content view from being wrapped a second time if this is called
        // again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.post_history_content_ll));
            loadingLayout.setReloadOnClickViewListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The reload view is hidden before the request is resent, so the callback can
                    // choose afresh between the list, the empty view and the reload view.
                    loadingLayout.hideClickView();
                    requestHttpHistoryPost();
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new OnClickListener() {
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    requestHttpHistoryPost();
                }
            });
            // The loading state stays up until the first callback hides it or replaces it with the
            // empty or reload view.
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化内容界面
     */
    private void initContentView() {
        post_history_lv = (ListView) findViewById(R.id.post_history_lv);
        post_history_lv.setAdapter(historyAdapter);
        post_history_lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current models, so the tapped record comes from
                // the last successful load, and its UUID is the key the detail screen loads by.
                PracticePostRecord practicePostRecord = historyAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("uuid", practicePostRecord.getUuid());
                intent.setClass(PostHistoryActivity.this, PostHistoryDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        historyAdapter = new PostHistroyAdapter(this);

        requestHttpHistoryPost();
    }

    /**
     * 获取历史岗位信息
     */
    private void requestHttpHistoryPost() {
        PostApiClient.getInstance().loadByStudentUuid(this, studentUuid, new UIListener() {
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // Clearing comes first, so every callback, success or failure, drops the previous
                // rows and a reload never appends to old data.
                historyAdapter.clearModel();
                if (isSuccess) {
                    LoadByStudentUuidBinding loadByStudentUuidBinding = (LoadByStudentUuidBinding) modelBinding;
                    ArrayList<PracticePostRecord> postRecordList = loadByStudentUuidBinding.getDisplayData();

                    // A null or zero-length result counts as empty: a student with no past posts
                    // sees the empty view, and tapping it retries.
                    if ((postRecordList != null) && (postRecordList.size() > 0)) {
                        historyAdapter.addModels(postRecordList);
                        historyAdapter.notifyDataSetChanged();
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showEmptyView();
                    }
                } else {
                    // On failure the binding's display data is shown as text, and the reload view
                    // lets the user retry.
                    ToastUtil.show(PostHistoryActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }
}
