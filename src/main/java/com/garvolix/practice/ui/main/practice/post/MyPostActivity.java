/*
 * Shows the student's latest practice post as a list and lets them open it for completion, view
 * its history or request a change of post or company. Each resume fetches the latest record from
 * PostApiClient, and the same list-building logic runs when a PracticePostRecord arrives on the
 * EventBus; both paths then update the title and the completion banners. A LoadingMyPostLayout
 * wraps the content area and shows loading, reload or empty panels while no list is shown. Screens
 * started from here get parameters through the shared PostParamsConfig, which is cleared before
 * each new flow is filled.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.readLast.ReadLastBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterLine15Item;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.post.adapter.MyPostAdapter;
import com.garvolix.practice.ui.main.practice.post.item.MyPostCompanyViewItem;
import com.garvolix.practice.ui.main.practice.post.item.MyPostViewItem;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.PostChangeDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyPostActivity extends BaseActivity {

    private DefaultTitleBarFragment titleFragment;
    private ListView my_post_lv;
    /**
     * Set while a hint or change dialog is open and reset by every confirm, cancel or back-press
     * path, so repeated taps on the bottom menu do not open stacked dialogs.
     */
    private boolean isShowDialog;
    private RelativeLayout post_perfect_rl;
    private LinearLayout post_other_perfect_rl;
    private TextView go_perfect_tv;
    private LoadingMyPostLayout loadingLayout;
    private MyPostAdapter myPostAdapter;
    private MyPostCompanyViewItem myPostCompanyViewItem;
    private MyPostViewItem myPostViewItem;
    /**
     * Latest record from the network or the event bus; while it is null, the history button and
     * the bottom-menu change action do nothing.
     */
    private PracticePostRecord practicePostRecord;
    /**
     * Shared instance from PostParamsConfig.getInstance; this screen clears it before launching
     * each follow-on screen and, for a post change, fills it instead of using intent extras.
     */
    private PostParamsConfig postParamsConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);

        postParamsConfig = PostParamsConfig.getInstance(this);
        // Registration here is paired with the unregister in onDestroy, so the bus stops
        // delivering records to this activity once it is destroyed.
        EventBus.getDefault().register(this);

        // Runs first so the content container is covered by the spinner from the start; the
        // adapter its reload listener uses is created later in initData, before any tap can reach
        // the listener.
        initLoadingLayout();

        initTitleBar();
        initBottomMenu();
        initContentView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread when a PracticePostRecord is posted. It rebuilds the
     * list like the network callback: a company row if the organ name is non-empty, a post row if
     * the post name is non-empty, then a line item. A null event skips clearing and rebuilding, so
     * the current rows stay and only the title and banners refresh; any exception is printed and
     * swallowed.
     */
    public void onEventMainThread(PracticePostRecord practicePostRecord){
        try {
            if (practicePostRecord != null){
                myPostAdapter.clearModel();
                this.practicePostRecord = practicePostRecord;
                String organName = practicePostRecord.getOrganName();
                if(!StringUtils.isEmpty(organName)){
                    myPostAdapter.addModel(getPostCompanyViewItem(practicePostRecord));
                }
                String postName = practicePostRecord.getPostName();
                if(!StringUtils.isEmpty(postName)){
                    myPostAdapter.addModel(getPostViewItem(practicePostRecord));
                }
                // Always added for a non-null record, so the adapter has at least one row and
                // resetTitle takes the hide-loading branch; for example, a record with empty organ
                // and post names still yields one row.
                myPostAdapter.addModel(new BaseAdapterLine15Item());
            }
            myPostAdapter.notifyDataSetChanged();
            resetTitle(false);
            ShowPostPerfect();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        titleFragment = DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.my_post)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setDisplayRight(false)
                .setRightItemTextRes(R.string.post_history)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (practicePostRecord != null){
                            Intent intent = new Intent();
                            // Sends the record's student UUID under the key studentUuid; nothing
                            // happens if no record has been loaded yet.
                            intent.putExtra("studentUuid", practicePostRecord.getStudentUUID());
                            intent.setClass(MyPostActivity.this, PostHistoryActivity.class);
                            startActivity(intent);
                        }
                    }
                }));
        replaceFragment(R.id.fl_my_post_title, titleFragment);
    }

    private void initBottomMenu() {
        ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes = new ArrayList<>();
        menuTypes.add(BottomMenuOpeator.BottomMenuType.Post_Change);

        BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes, findViewById(R.id.bottom_menu_view), (LinearLayout) findViewById(R.id.bottom_menu_ll));
        bottomMenuOpeator.showBottomMenuOpeator();
        bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
            @Override
            public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
                // A change is offered only when organ, linkman and post names are all non-empty;
                // if any is empty, the hint dialog sends the user to complete the post first.
                // Nothing opens while another dialog is showing or before a record exists.
                if (bottomMenuType == BottomMenuOpeator.BottomMenuType.Post_Change) {
                    if (!isShowDialog && practicePostRecord != null){
                        String linkmanName = practicePostRecord.getLinkmanName();
                        String organName = practicePostRecord.getOrganName();
                        String postName = practicePostRecord.getPostName();
                        if(StringUtils.isEmpty(organName)
                                || StringUtils.isEmpty(linkmanName)
                                || StringUtils.isEmpty(postName)){
                            changeHintDialog();
                        }else {
                            showChangePostDialog();
                        }

                    }
                }
            }
        });
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The single-argument wrap uses the small platform progress bar style.
            loadingLayout = LoadingMyPostLayout.wrap(findViewById(R.id.my_post_content_ll));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the overlay to the spinner panel, empties the list and fetches the
                    // record again.
                    loadingLayout.hideClickView();
                    myPostAdapter.clearModel();
                    requestHttpMyPost();
                }
            });
            loadingLayout.setAddPostOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared so the new post flow starts without values left by an earlier flow.
                    postParamsConfig.clear();
                    Intent intent = new Intent();
                    intent.setClass(MyPostActivity.this, MyPostTypeActivity.class);
                    startActivity(intent);
                }
            });

            // The overlay starts on the spinner panel and stays until resetTitle either hides it
            // or swaps to the empty panel.
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        post_perfect_rl = (RelativeLayout) findViewById(R.id.post_perfect_rl);
        post_other_perfect_rl = (LinearLayout) findViewById(R.id.post_other_perfect_rl);
        go_perfect_tv = (TextView) findViewById(R.id.go_perfect_tv);
        go_perfect_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postParamsConfig.clear();
                Intent intent = new Intent();
                // Sends the completion-title resource and the current record under titleRes and
                // postRecord, the same extras used by both list rows and the hint dialog's
                // confirm.
                intent.putExtra("titleRes", R.string.post_perfect_title);
                intent.putExtra("postRecord", practicePostRecord);
                intent.setClass(MyPostActivity.this, PostPerfectActivity.class);
                startActivity(intent);
            }
        });

        my_post_lv = (ListView) findViewById(R.id.my_post_lv);

    }

    private void initData() {
        myPostAdapter = new MyPostAdapter(this);
        my_post_lv.setAdapter(myPostAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the user returns from
        // a completion, history or change screen.
        requestHttpMyPost();
    }

    private void requestHttpMyPost() {
        // Without a connection only a toast is shown, and the overlay keeps whatever panel it had,
        // such as the initial spinner.
        if (Tools.isNetworkConnected(this)) {
            PostApiClient.getInstance().readLast(this, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    // On success the record may be null; the list is then left empty and
                    // resetTitle shows the empty panel with its add-post button.
                    if (isSuccess){
                        myPostAdapter.clearModel();
                        ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
                        practicePostRecord = readLastBinding.getDisplayData();
                        if (practicePostRecord != null){
                            String organName = practicePostRecord.getOrganName();
                            if(!StringUtils.isEmpty(organName)){
                                myPostAdapter.addModel(getPostCompanyViewItem(practicePostRecord));
                            }
                            String postName = practicePostRecord.getPostName();
                            if(!StringUtils.isEmpty(postName)){
                                myPostAdapter.addModel(getPostViewItem(practicePostRecord));
                            }
                            myPostAdapter.addModel(new BaseAdapterLine15Item());
                        }
                        myPostAdapter.notifyDataSetChanged();
                        resetTitle(false);
                        ShowPostPerfect();
                    }else {
                        // On failure the overlay switches to the reload panel, and the toast shows
                        // the binding's display data as text.
                        loadingLayout.showClickView();
                        ToastUtil.show(MyPostActivity.this, modelBinding.getDisplayData().toString());
                    }
                }
            });
        } else {
            ToastUtil.show(this, R.string.network_not_connected);
        }
    }

    /**
     * Picks one of two states by row count. With no rows, the title stays my_post and the overlay
     * shows the empty panel. Otherwise the title becomes current_post, the history button appears
     * only for post flag 2, and the overlay is hidden.
     */
    private void resetTitle(boolean isOther){
        if (myPostAdapter.getCount() == 0) {
            titleFragment.resetTitleText(R.string.my_post);
            loadingLayout.showEmptyView(isOther);
        }else {
            titleFragment.resetTitleText(R.string.current_post);
            if (practicePostRecord.getPostFlag() == 2){
                titleFragment.displayRight(true);
            }else {
                titleFragment.displayRight(false);
            }
            loadingLayout.hideLoading();
        }
    }

    /**
     * Does nothing until a record exists. The student who created the record sees the completion
     * banner only if the organ, linkman or post name is empty; anyone else sees the other banner
     * instead. For example, the creator with all three names filled sees neither banner.
     */
    private void ShowPostPerfect(){
        if (practicePostRecord != null){
            String createUserId = practicePostRecord.getStudentUUID();
            String currentUserId = UserConfig.getInstance(this).getUserID();
            if (currentUserId.equals(createUserId)){
                post_perfect_rl.setVisibility(View.VISIBLE);
                post_other_perfect_rl.setVisibility(View.GONE);
                String linkmanName = practicePostRecord.getLinkmanName();
                String organName = practicePostRecord.getOrganName();
                String postName = practicePostRecord.getPostName();
                if(StringUtils.isEmpty(organName)
                        || StringUtils.isEmpty(linkmanName)
                        || StringUtils.isEmpty(postName)){
                    post_perfect_rl.setVisibility(View.VISIBLE);
                }else {
                    post_perfect_rl.setVisibility(View.GONE);
                }
            }else {
                post_perfect_rl.setVisibility(View.GONE);
                post_other_perfect_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the company row and keeps it in a field; tapping the row opens the completion screen
     * with the same record.
     */
    private MyPostCompanyViewItem getPostCompanyViewItem(final PracticePostRecord practicePostRecord) {
        myPostCompanyViewItem = new MyPostCompanyViewItem(practicePostRecord);
        myPostCompanyViewItem.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postParamsConfig.clear();
                Intent intent = new Intent();
                intent.putExtra("titleRes", R.string.post_perfect_title);
                intent.putExtra("postRecord", practicePostRecord);
                intent.setClass(MyPostActivity.this, PostPerfectActivity.class);
                startActivity(intent);
            }
        });
        return myPostCompanyViewItem;
    }

    /**
     * Builds the post row the same way, with an identical tap action.
     */
    private MyPostViewItem getPostViewItem(final PracticePostRecord practicePostRecord) {
        myPostViewItem = new MyPostViewItem(practicePostRecord);
        myPostViewItem.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postParamsConfig.clear();
                Intent intent = new Intent();
                intent.putExtra("titleRes", R.string.post_perfect_title);
                intent.putExtra("postRecord", practicePostRecord);
                intent.setClass(MyPostActivity.this, PostPerfectActivity.class);
                startActivity(intent);
            }
        });
        return myPostViewItem;
    }

    /**
     * Marks a dialog as open and shows a hint that the post cannot be changed until its
     * information is complete. Confirming opens the completion screen; confirm, the cancel button
     * and dismissing all clear the flag.
     */
    private void changeHintDialog(){
        isShowDialog = true;
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(true);
        hintDialog.setCancelText(R.string.cancel);
        hintDialog.setConfirmText(R.string.post_go_perfect);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                isShowDialog = false;
                postParamsConfig.clear();
                Intent intent = new Intent();
                intent.putExtra("titleRes", R.string.post_perfect_title);
                intent.putExtra("postRecord", practicePostRecord);
                intent.setClass(MyPostActivity.this, PostPerfectActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                isShowDialog = false;
            }
        });
        hintDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isShowDialog = false;
            }
        });
        hintDialog.show("当前岗位信息还未完善，不能转岗，请先完善", R.string.tips_text, true);
    }

    /**
     * Offers two kinds of change. Both fill the shared PostParamsConfig before opening the reason
     * screen and differ only in change type: 1 for a new post, 2 for a new company.
     */
    private void showChangePostDialog(){
        isShowDialog = true;
        PostChangeDialog postChangeDialog = new PostChangeDialog(this);
        postChangeDialog.setCancelable(true);
        postChangeDialog.setOnPostChangeActionListener(new PostChangeDialog.OnPostChangeActionListener() {
            @Override
            public void onChangePost() {
                isShowDialog = false;
                if (practicePostRecord == null){
                    return;
                }
                // Cleared first so no value from an earlier flow survives; then the previous
                // record UUID, its start date reformatted to yyyy-MM-dd when present, and post
                // flag 2 are stored.
                postParamsConfig.clear();
                Intent intent = new Intent();
                intent.setClass(MyPostActivity.this, PostChangeReasonActivity.class);
                postParamsConfig.setPreUUID(practicePostRecord.getUuid());
                String practiceBeginTime = practicePostRecord.getPracticeBeginTime();
                // An empty begin time leaves the start date unset after the clear.
                if (!StringUtils.isEmpty(practiceBeginTime)){
                    postParamsConfig.setPreStartTime(TimesUtils.getDateStr(TimesUtils.getDateTime(practiceBeginTime), "yyyy-MM-dd"));
                }
                postParamsConfig.setPostFlag(2);
                postParamsConfig.setChangeType(1);//1、换岗
                startActivity(intent);
            }

            @Override
            public void onChangeCompany() {
                isShowDialog = false;
                if (practicePostRecord == null){
                    return;
                }
                postParamsConfig.clear();
                Intent intent = new Intent();
                intent.setClass(MyPostActivity.this, PostChangeReasonActivity.class);
                postParamsConfig.setPreUUID(practicePostRecord.getUuid());
                String practiceBeginTime = practicePostRecord.getPracticeBeginTime();
                if (!StringUtils.isEmpty(practiceBeginTime)){
                    postParamsConfig.setPreStartTime(TimesUtils.getDateStr(TimesUtils.getDateTime(practiceBeginTime), "yyyy-MM-dd"));
                }
                postParamsConfig.setPostFlag(2);
                postParamsConfig.setChangeType(2);//2、换单位
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                isShowDialog = false;
            }
        });
        postChangeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isShowDialog = false;
            }
        });
        postChangeDialog.showDialog();
    }
}
