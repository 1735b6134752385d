/*
 * Lists team members returned by the manyTimesNoWriteLog request and lets the user open a member's
 * profile, chat with them, or call them. The view is set up in a fixed order: wrap the loading
 * layout, find the list, attach the adapter, then request. The request callback swaps in a
 * loading, empty, retry or content state. After a non-empty result, it updates the host activity's
 * log tab label with the first member's count. The team is taken from the "teamID" argument, which
 * the host activity sets.
 */
package com.garvolix.practice.ui.main.practice.wait;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sm.lib.chat.IMessage;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticeWaitModel;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.manyTimesNoSigned.ManyTimesNoSignedBinding;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.practice.wait.adapter.PracticeWaitAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;

import java.util.List;

/**
 * 长时间未写日志
 */

public class PracticeWaitLogFragment extends BaseFragment {
    private ListView lv_list;
    private LoadingLayout loadingLayout;
    /**
     * Created in initData. The item-click and action listeners both read rows from it.
     */
    private PracticeWaitAdapter waitAdapter;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_practice_wait;
    }

    @Override
    public void onInitView(View v) {
        // The loading wrapper must exist before initData, because the request callback shows and
        // hides its states.
        initLoadingView();
        initContentView();
        initData();
    }

    private void initLoadingView() {
        // The null check means the list container is wrapped and the spinner shown only once per
        // fragment instance, even if onInitView runs again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.practice_wait_ll));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry view is hidden before the same request is sent again, so the next
                    // callback can choose the new state.
                    loadingLayout.hideClickView();
                    requestWait();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化列表
     */
    private void initContentView() {
        lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up in the adapter by list position. Nothing opens if the
                // adapter returns null for that position.
                PracticeWaitModel practiceWaitModel = waitAdapter.getItem(position);
                if (practiceWaitModel != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FindPeopleDetailActivity.class);
                    intent.putExtra("userID", practiceWaitModel.getUserID());
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        waitAdapter = new PracticeWaitAdapter(getActivity());
        waitAdapter.setPracticeWaitActionListener(new PracticeWaitAdapter.PracticeWaitActionListener() {
            @Override
            public void onMessageClick(PracticeWaitModel waitModel) {
                startChatMessage(waitModel);
            }

            @Override
            public void onCallClick(PracticeWaitModel waitModel) {
                // The phone number decides the path: a non-empty number opens the confirm dialog,
                // while an empty one only shows a toast.
                String userPhone = waitModel.getUserPhone();
                String userID = waitModel.getUserID();
                if (!StringUtils.isEmpty(userPhone)) {
                    callHintDialog(userID, userPhone);
                } else {
                    ToastUtil.show(getActivity(), "该成员暂无手机号码");
                }
            }
        });
        lv_list.setAdapter(waitAdapter);
        // The request is sent after the adapter is attached, so a reply can fill the list straight
        // away.
        requestWait();
    }

    private void requestWait() {
        // This assumes the arguments bundle was set with "teamID", as the host activity does.
        String teamID = getArguments().getString("teamID");
        TeamApiClient.getInstance().manyTimesNoWriteLog(getActivity(), teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // There are three outcomes: success with rows shows content, success with no rows
                // shows the empty view, and failure shows the clickable retry view.
                if (isSuccess) {
                    // The log request's result is read through the same binding type as the sign
                    // request.
                    ManyTimesNoSignedBinding signedBinding = (ManyTimesNoSignedBinding) modelBinding;
                    List<PracticeWaitModel> waitList = signedBinding.getDisplayData();
                    if (waitList != null && waitList.size() > 0) {
                        // The old rows are cleared before the new ones are added, so a retry
                        // replaces the list instead of appending to it.
                        waitAdapter.clearModel();
                        waitAdapter.addModels(waitList);
                        // The reply can arrive after the fragment is detached, so the host is only
                        // cast and updated while it is attached. The label uses only the first
                        // row's count; for example, 3 becomes "3".
                        if (getActivity() != null && isAdded()) {
                            ((PracticeWaitActivity) getActivity()).setLogRadioButtonText(waitList.get(0).getContinuityNoWriteLogTimes());
                        }
                        waitAdapter.notifyDataSetChanged();
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showEmptyView();
                    }
                } else {
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * 开始私聊
     */
    private void startChatMessage(PracticeWaitModel waitModel) {
        // The chat screen is opened for a single chat, keyed by the member's IM user name, and
        // carries their id, name and avatar for display.
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatID", waitModel.getImUserName());
        intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_SINGLE.name());
        intent.putExtra("userID", waitModel.getUserID());
        intent.putExtra("userName", waitModel.getUserName());
        intent.putExtra("header", waitModel.getUserImgUrl());
        // This text is passed as the chat's default text: a preset reminder about missed reports.
        intent.putExtra("default_text", "同学您已经多天未过报告了！可能会影响到实习最终分数哦！");
        startActivity(intent);
    }

    /**
     * 询问是否拨打电话
     */
    private void callHintDialog(final String userId, final String phone) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setCancelText(R.string.cancel);
        hintDialog.setConfirmText(R.string.call_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The call is reported to statistics only when the stored user type is "2" or "3",
                // and the report is sent before dialling.
                String currentUserType = UserConfig.getInstance(getActivity()).getUserType();
                if (!StringUtils.isEmpty(currentUserType) && ("2".equals(currentUserType) || "3".equals(currentUserType))) {
                    statistics(userId);
                }
                // Tools.clickPhone is given the activity and the number, whether or not the report
                // was sent.
                Tools.clickPhone(getActivity(), phone);
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.show("电话通知\t" + phone, 0, false);
    }

    /**
     * 统计打电话信息
     */
    private void statistics(String userId) {
        // The reply is ignored, so a failed report does not stop or delay the call.
        ImApiClient.getInstance().statistics(getActivity(), userId, "", "3", new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
            }
        });
    }
}
