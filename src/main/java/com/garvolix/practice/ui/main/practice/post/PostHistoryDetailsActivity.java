/*
 * Loads one post record by the UUID it was started with and shows it as a list of clickable rows,
 * plus a tips banner when key fields are blank. onCreate reads the UUID, wraps the content area in
 * a loading layout, creates the adapter and sends the request, then builds the title bar and finds
 * the list and tips views. The request's callback keeps the loaded record in practicePostRecord,
 * which is read by the row listeners, the title bar's right item and the tips check. Each row
 * opens PostPerfectActivity in view-only mode for the same record.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.readLast.ReadLastBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterLine15Item;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.post.adapter.MyPostAdapter;
import com.garvolix.practice.ui.main.practice.post.item.MyPostCompanyViewItem;
import com.garvolix.practice.ui.main.practice.post.item.MyPostViewItem;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

/**
 * 描述：
 * 历史岗位详情
 */
public class PostHistoryDetailsActivity extends BaseActivity {

    //延迟加载布局
    private LoadingMyPostLayout loadingLayout;

    //内容列表
    private ListView post_history_detail_lv;

    //岗位信息适配器
    private MyPostAdapter myPostAdapter;

    //标题栏对象
    private DefaultTitleBarFragment titleFragment;

    //岗位信息列表的岗位信息条目对象
    private MyPostViewItem myPostViewItem;
    //岗位信息列表的单位信息条目对象
    private MyPostCompanyViewItem myPostCompanyViewItem;

    //岗位信息UUID
    private String uuid;

    //tips
    private LinearLayout post_perfect_ll;

    //岗位信息实体
    private PracticePostRecord practicePostRecord;

    /**
     * 初始化时调用
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_post_history_details);
        getBundleData();    //获取传递过来的参数
        // Runs before initData so that both the request's callback and the no-network branch can
        // call into loadingLayout.
        initLoadingLayout();    //初始化延时加载layout
        initData();     //初始化数据
        initTitleBar();    //初始化标题栏
        // Finds post_perfect_ll, which the tips check in the request callback writes to, and
        // attaches the adapter made in initData.
        initContentView();     //初始化内容界面
    }

    /**
     * 获取传递过来的数据
     */
    private void getBundleData() {
        uuid = getIntent().getStringExtra("uuid");
    }

    /**
     * 初始化标题栏信息
     */
    private void initTitleBar() {
        titleFragment = DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.post_title)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setDisplayRight(false)
                .setRightItemTextRes(R.string.post_history)
                .setRightOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right item is built hidden. If it is shown, it acts only once a
                        // record has loaded, and it opens the history list for that record's
                        // student UUID.
                        if (practicePostRecord != null) {
                            Intent intent = new Intent();
                            intent.putExtra("studentUuid", practicePostRecord.getStudentUUID());
                            intent.setClass(PostHistoryDetailsActivity.this, PostHistoryActivity.class);
                            startActivity(intent);
                        }
                    }
                }));
        replaceFragment(R.id.fl_post_history_details_title, titleFragment);
    }

    /**
     * 初始化延时加载布局
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Only a reload view is wired here. A successful load with no record is shown as an
            // empty list, not as an empty view.
            loadingLayout = LoadingMyPostLayout.wrap(findViewById(R.id.my_post_history_details_ll));
            loadingLayout.setReloadOnClickViewListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    // The request is resent with the same uuid read in getBundleData, so a retry
                    // always asks for the same record.
                    requestHttpPostDetails();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化内容界面
     */
    private void initContentView() {
        post_perfect_ll = (LinearLayout) findViewById(R.id.post_perfect_ll);
        post_history_detail_lv = (ListView) findViewById(R.id.post_history_detail_lv);
        post_history_detail_lv.setAdapter(myPostAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        myPostAdapter = new MyPostAdapter(this);

        requestHttpPostDetails();
    }

    /**
     * 获取岗位信息并显示
     */
    private void requestHttpPostDetails() {
        // Without a connection no request is sent; a toast is shown and the reload view is
        // displayed.
        if (Tools.isNetworkConnected(this)) {
            PostApiClient.getInstance().readPost(this, uuid, new UIListener() {
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {

                    // Cleared on every callback, so a reload replaces the rows instead of
                    // appending to them.
                    myPostAdapter.clearModel();
                    if (isSuccess) {
                        ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
                        // The result is stored in the field even when it is null. After such a
                        // load the title bar item does nothing and the tips check leaves the
                        // banner as it was.
                        practicePostRecord = readLastBinding.getDisplayData();
                        if (practicePostRecord != null) {
                            //单位信息
                            String organName = practicePostRecord.getOrganName();
                            if (!StringUtils.isEmpty(organName)) {
                                // Rows go in the order company, post, then a
                                // BaseAdapterLine15Item. For example, a record with an organ name
                                // but a blank post name yields two rows: the company row and the
                                // BaseAdapterLine15Item.
                                myPostAdapter.addModel(getPostCompanyViewItem(practicePostRecord));
                            }
                            //岗位信息
                            String postName = practicePostRecord.getPostName();
                            if (!StringUtils.isEmpty(postName)) {
                                myPostAdapter.addModel(getPostViewItem(practicePostRecord));
                            }
                            myPostAdapter.addModel(new BaseAdapterLine15Item());
                        }
                        // A successful load hides the loading state even when the record was null,
                        // which leaves an empty list.
                        loadingLayout.hideLoading();
                    } else {
                        ToastUtil.show(PostHistoryDetailsActivity.this, modelBinding.getDisplayData().toString());
                        loadingLayout.showClickView();
                    }
                    // Notified on both branches, so after a failed reload the list also shows as
                    // cleared.
                    myPostAdapter.notifyDataSetChanged();
                    // Also runs on failure, where it rechecks the record kept from any earlier
                    // successful load.
                    ShowPostPerfect();
                }
            });
        } else {
            ToastUtil.show(this, R.string.network_not_connected);
            loadingLayout.showClickView();
        }
    }

    /**
     * 显示提示信息
     */
    private void ShowPostPerfect() {
        // With no record loaded, the banner's visibility is left unchanged.
        if (practicePostRecord != null) {
            String linkmanName = practicePostRecord.getLinkmanName();
            String organName = practicePostRecord.getOrganName();
            String postName = practicePostRecord.getPostName();
            // One blank field is enough to show the banner. For example, a record with organ and
            // post names but no linkman name still shows it; the banner is hidden only when all
            // three are filled.
            if (StringUtils.isEmpty(organName) || StringUtils.isEmpty(linkmanName)
                    || StringUtils.isEmpty(postName)) {
                post_perfect_ll.setVisibility(View.VISIBLE);
            } else {
                post_perfect_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取单位信息条目对象
     */
    private MyPostCompanyViewItem getPostCompanyViewItem(final PracticePostRecord practicePostRecord) {
        // The field is overwritten on each call, so it refers only to the row built by the latest
        // load.
        myPostCompanyViewItem = new MyPostCompanyViewItem(practicePostRecord);
        myPostCompanyViewItem.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("titleRes", R.string.post_title);
                intent.putExtra("isEdit", false);
                // isEdit false with the loaded record opens the perfect screen for viewing; the
                // company and post rows send identical extras.
                intent.putExtra("postRecord", practicePostRecord);
                intent.setClass(PostHistoryDetailsActivity.this, PostPerfectActivity.class);
                startActivity(intent);
            }
        });
        return myPostCompanyViewItem;
    }

    /**
     * 获取岗位信息条目对象
     */
    private MyPostViewItem getPostViewItem(final PracticePostRecord practicePostRecord) {
        // Built only when the post name is non-empty, and like the company row it captures this
        // call's record rather than reading the field later.
        myPostViewItem = new MyPostViewItem(practicePostRecord);
        myPostViewItem.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("titleRes", R.string.post_title);
                intent.putExtra("isEdit", false);
                intent.putExtra("postRecord", practicePostRecord);
                intent.setClass(PostHistoryDetailsActivity.this, PostPerfectActivity.class);
                startActivity(intent);
            }
        });
        return myPostViewItem;
    }
}
