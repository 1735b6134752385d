/*
 * Shows the user's pending notices and lets them act on each one. On create it sets both stored
 * notification counters to 0 and calls NoticeApiClient.read; only on success does it fill
 * MessageWaitDoneAdapter from every row of the local MessageTable, and on failure it offers
 * tap-to-reload. Agree routes by notice type to a team apply, team allow or friend apply request,
 * and a successful reply deletes the notice from both the table and the adapter. Ignore deletes it
 * locally without a request. Tapping a row opens the job show, person or task detail screen that
 * matches the notice type. After each change, resetLoadView switches between the list and the
 * empty view.
 */
package com.garvolix.practice.ui.main.me.message.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.db.message.MessageModel;
import com.garvolix.practice.db.message.MessageTable;
import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpFailCode;
import com.garvolix.practice.network.http.base.MessageType;
import com.garvolix.practice.network.http.notice.NoticeApiClient;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.network.http.user.applyFriend.UserApplyFriendResult;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.jobshow.JobShowDetailActivity;
import com.garvolix.practice.ui.main.practice.task.PracticeTaskDetailActivity;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.List;

public class MessageNotificationActivity extends BaseActivity {
    /**
     * Backs the list. It is filled only from the local table after the read request succeeds, and
     * it shrinks as notices are handled or ignored.
     */
    private MessageWaitDoneAdapter waitDoneAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Created by the first agree action and then shared by all three request methods; every
     * request callback dismisses it if it is still showing.
     */
    private ProgressDialogFragment.ProgressDialog progressDialog;

    /**
     * Local store of notices. A notice that is handled or ignored is deleted here as well as from
     * the adapter, so it does not return on the next load.
     */
    private MessageTable messageTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before onLoadData runs, because the loading layout wraps
        // ll_content and initContentView looks up the list in this layout.
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
        // Opening this screen resets both stored counters to 0, whether or not the load that
        // follows succeeds.
        PreferenceConfig.getInstance(this).setNotificationNoticeCount(0);
        PreferenceConfig.getInstance(this).setNotificationWaitCount(0);
        // Created before the request starts because the success callback queries it.
        messageTable = new MessageTable(this);

        // The adapter this callback fills is created by initContentView on the next line, after
        // the request has been issued.
        getWaitDoneModel();
        initContentView();
    }

    private int onCreateLayout() {
        return R.layout.activity_message_notice_layout;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }

    /**
     * The null check keeps repeated calls from wrapping the content area twice. The reload click
     * hides the retry view and repeats the read request.
     */
    private void initLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    getWaitDoneModel();
                }
            });
            // Loading stays on screen until resetLoadView or a failed load replaces it.
            loadingLayout.showLoading();
        }
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_message_notice_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setTitleRes(R.string.message_notice_text)
                .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both the title bar back item and the hardware back key report
                                // result code 1006 before finishing, so the caller gets the same
                                // result either way.
                                setResult(1006);
                                finish();
                            }
                        }
                )));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed here instead of being passed to the superclass; every other key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1006);
            finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void initContentView() {
        ListView waitdoneList = (ListView) findViewById(R.id.lv_list);
        waitDoneAdapter = new MessageWaitDoneAdapter(this);

        waitdoneList.setAdapter(waitDoneAdapter);

        waitDoneAdapter.setOnOperationClickListener(new MessageWaitDoneAdapter.OnOperationClickListener() {
            @Override
            public void onClickIgnore(MessageModel messageModel) {
                // Ignore makes no network call. The notice is deleted from the table and the list,
                // and if it was the last one, resetLoadView shows the empty view.
                messageTable.delete(messageModel);
                waitDoneAdapter.removeModel(messageModel);
                waitDoneAdapter.notifyDataSetChanged();
                resetLoadView();
            }

            @Override
            public void onClickAgree(final MessageModel messageModel) {
                // Agree is dispatched by notice type: a team add goes to teamApply, a team apply
                // goes to teamAllow, and a friend add goes to friendApply. Any other type sends no
                // request.
                if (messageModel.getNoticeType().equals(MessageType.NOTICE_TEAM_ADD.getType())) {
                    teamApply(messageModel);
                } else if (messageModel.getNoticeType().equals(MessageType.NOTICE_TEAM_APPLY.getType())) {
                    teamAllow(messageModel);
                } else if (messageModel.getNoticeType().equals(MessageType.NOTICE_FRIEND_ADD.getType())) {
                    friendApply(messageModel);
                } else if (messageModel.getNoticeType().equals(MessageType.NOTICE_FRIEND.getType())) {

                }
            }
        });

        waitdoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The notice type picks the detail screen. Activity types pass the related ID as
                // jobShowID, user and friend types pass the sender's ID as userID, and a task
                // passes the related ID as taskID.
                MessageModel messageModel = waitDoneAdapter.getItem(position);
                String noticeType = messageModel.getNoticeType();
                if (noticeType.equals(MessageType.NOTICE_ACTIVITY.getType()) ||
                        noticeType.equals(MessageType.NOTICE_ACTIVITY_COMMENT.getType()) ||
                        noticeType.equals(MessageType.NOTICE_ACTIVITY_LIKE.getType())) {
                    Intent intent = new Intent();
                    intent.putExtra("jobShowID", messageModel.getRelativeID());
                    intent.setClass(MessageNotificationActivity.this, JobShowDetailActivity.class);
                    startActivity(intent);
                }
                if (noticeType.equals(MessageType.NOTICE_USER_ADD.getType()) ||
                        noticeType.equals(MessageType.NOTICE_USER_FAVORITE.getType()) ||
                        noticeType.equals(MessageType.NOTICE_FRIEND.getType()) ||
                        noticeType.equals(MessageType.NOTICE_FRIEND_ADD.getType()) ||
                        noticeType.equals(MessageType.NOTICE_FRIEND_REMOVE.getType())) {
                    Intent intent = new Intent();
                    intent.setClass(MessageNotificationActivity.this, FindPeopleDetailActivity.class);
                    intent.putExtra("userID", messageModel.getFromUserID());
                    startActivity(intent);
                }
                if (noticeType.equals(MessageType.NOTICE_TEAM.getType()) ||
                        noticeType.equals(MessageType.NOTICE_TEAM_ADD.getType()) ||
                        noticeType.equals(MessageType.NOTICE_TEAM_APPLY.getType()) ||
                        noticeType.equals(MessageType.NOTICE_TEAM_REMOVE.getType()) ||
                        noticeType.equals(MessageType.NOTICE_TEAM_LEAVE.getType()) ||
                        noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType()) ||
                        noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType())) {

                }
                if (noticeType.equals(MessageType.NOTICE_TASK.getType())) {
                    Intent intent = new Intent();
                    intent.putExtra("taskID", messageModel.getRelativeID());
                    intent.setClass(MessageNotificationActivity.this, PracticeTaskDetailActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * On success the local table is read in full and appended to the adapter. A null or empty
     * result appends nothing but still refreshes, so resetLoadView shows the empty view. On
     * failure the binding's display text is toasted and the retry view is shown.
     */
    private void getWaitDoneModel() {
        NoticeApiClient.getInstance().read(this, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    List<MessageModel> messageModels = messageTable.queryByAll();
                    if (messageModels != null && messageModels.size() != 0) {
                        waitDoneAdapter.addModels(messageModels);
                    }
                    waitDoneAdapter.notifyDataSetChanged();
                    resetLoadView();
                } else {
                    ToastUtil.show(MessageNotificationActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * Called after every change to the adapter. Zero rows shows the empty view; otherwise the
     * loading overlay is hidden so the list is visible.
     */
    private void resetLoadView() {
        if (waitDoneAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    /**
     * Sends a friend request to the notice's sender. On success the notice is deleted from the
     * table and the list, and a success toast is shown.
     */
    private void friendApply(final MessageModel messageModel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        }
        progressDialog.show(R.string.please_wait_text);

        UserApiClient.getInstance().applyFriend(this, messageModel.getFromUserID(),
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        if (isSuccess) {
                            messageTable.delete(messageModel);
                            waitDoneAdapter.removeModel(messageModel);
                            waitDoneAdapter.notifyDataSetChanged();
                            resetLoadView();
                            ToastUtil.show(MessageNotificationActivity.this, "添加好友成功");
                        } else {
                            if (modelBinding != null) {
                                DefaultFailModelBinding failBinding = (DefaultFailModelBinding) modelBinding;

                                // A failure with code FRIEND_APPLY_FAIL still removes the notice,
                                // so it cannot be agreed to again; any other code leaves it in the
                                // list. Exceptions raised while reading the failure result are
                                // logged and skipped, so the toast and the dialog dismissal still
                                // run.
                                try {
                                    UserApplyFriendResult mResult = (UserApplyFriendResult) failBinding.getmResult();
                                    if (mResult.getCode().equals(HttpFailCode.FRIEND_APPLY_FAIL.getCode())) {
                                        messageTable.delete(messageModel);
                                        waitDoneAdapter.removeModel(messageModel);
                                        waitDoneAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                resetLoadView();
                            }
                            ToastUtil.show(MessageNotificationActivity.this, modelBinding.getDisplayData().toString());
                        }
                        // Reached on both success and failure, so the shared dialog does not stay
                        // up after a reply.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * Calls TeamApiClient.apply with the notice's related ID. Only a successful reply removes the
     * notice; in both cases the server's display text is toasted.
     */
    private void teamApply(final MessageModel messageModel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        }
        progressDialog.show(R.string.please_wait_text);

        TeamApiClient.getInstance().apply(this, messageModel.getRelativeID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    messageTable.delete(messageModel);
                    waitDoneAdapter.removeModel(messageModel);
                    waitDoneAdapter.notifyDataSetChanged();
                    resetLoadView();
                    ToastUtil.show(MessageNotificationActivity.this, modelBinding.getDisplayData().toString());
                } else {
                    ToastUtil.show(MessageNotificationActivity.this, modelBinding.getDisplayData().toString());
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Follows the same flow as teamApply, except that TeamApiClient.allow also receives the
     * sender's user ID along with the related ID.
     */
    private void teamAllow(final MessageModel messageModel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        }
        progressDialog.show(R.string.please_wait_text);

        TeamApiClient.getInstance().allow(this, messageModel.getRelativeID(), messageModel.getFromUserID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    messageTable.delete(messageModel);
                    waitDoneAdapter.removeModel(messageModel);
                    waitDoneAdapter.notifyDataSetChanged();
                    resetLoadView();
                    ToastUtil.show(MessageNotificationActivity.this, modelBinding.getDisplayData().toString());
                } else {
                    ToastUtil.show(MessageNotificationActivity.this, modelBinding.getDisplayData().toString());
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
