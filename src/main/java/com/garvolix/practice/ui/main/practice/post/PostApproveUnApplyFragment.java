/*
 * Shows a paged list of student practice-post records fetched with status argument -1. From this
 * list the user can open a student's profile, phone the student or send a fixed chat reminder.
 * requestData asks PostApiClient for the current page, and the response comes back through
 * callBack, which appends the rows to the lazily created PostUnApplyAdapter and advances the page
 * counter. The adapter's row buttons reach this fragment through a listener installed in
 * getAdapter: the call path goes through a confirmation dialog and the message path through the
 * chat engine. Two boolean fields block a second dialog or a second send while one is still
 * pending.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.chat.listener.ICallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticePostApprove;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.searchStudentPracticeStatus.SearchStudentPracticeStatusBinding;
import com.garvolix.practice.ui.base.BaseRefreshListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.practice.post.adapter.PostUnApplyAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.widget.HintDialog;

import java.util.List;

public class PostApproveUnApplyFragment extends BaseRefreshListViewFragment<PracticePostApprove> {
    private PostUnApplyAdapter unApplyAdapter;
    /**
     * Adapter row count captured before a non-final page is appended, which makes it the index of
     * the first new row after the append; it is used to scroll to that row.
     */
    private int prePosition;
    /**
     * True while the call confirmation dialog is open. It is set in callHintDialog and cleared by
     * either dialog button, so repeated call taps are ignored in between.
     */
    private boolean isShowDialog;
    /**
     * True from the start of a chat send until the chat callback or the setup catch clears it, so
     * repeated message taps cannot queue duplicate reminders.
     */
    private boolean sendStudentMessage ;
    @Override
    public void initRefreshView() {
        super.initRefreshView();
        if (getActivity() != null) {
            getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_gray_line_color));
            getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(getActivity(), 1));
            getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
            getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(getActivity() != null){
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), FindPeopleDetailActivity.class);
                        // The tapped row's student UUID is passed under the extra key userID.
                        intent.putExtra("userID",unApplyAdapter.getItem(position).getStudentUUID());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public DefaultAdapter<PracticePostApprove> getAdapter() {
        if (getActivity() != null && unApplyAdapter == null) {
            unApplyAdapter = new PostUnApplyAdapter(getActivity());
        }
        unApplyAdapter.setPracticeUnApplyActionListener(new PostUnApplyAdapter.PracticeUnApplyActionListener() {
            @Override
            public void onMessageClick(PracticePostApprove practicePostApprove) {
                if(!sendStudentMessage){
                    sendStudentSingleMessage(practicePostApprove);
                }
            }

            @Override
            public void onCallClick(PracticePostApprove practicePostApprove) {
                if(!isShowDialog){
                    String studentPhone = practicePostApprove.getStudentPhone();
                    // An empty phone number shows a toast instead of the dialog, so callHintDialog
                    // only ever receives a non-empty number.
                    if(StringUtils.isEmpty(studentPhone)){
                     ToastUtil.show(getActivity(),"该学生没绑定电话号码，暂时无法拨打电话");
                    }else {
                        callHintDialog(studentPhone);
                    }
                }
            }
        });
        return unApplyAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        if (getActivity() != null) {
            int page = getPage();
            int size = HttpConfig.getInstance().getPageSize();
            PostApiClient.getInstance().searchStudentPracticeStatus(getActivity(),page,size,-1,this);
        }
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            SearchStudentPracticeStatusBinding binding = (SearchStudentPracticeStatusBinding) modelBinding;
            boolean isLast = binding.isLast();
            // prePosition is only updated for non-final pages, which matches the scroll below that
            // also runs only when isLast is false.
            if (!isLast) {
                prePosition = unApplyAdapter.getCount();
            }
            List<PracticePostApprove> postRecordList = binding.getDisplayData();
            // A null or empty page marks the list as exhausted instead of advancing the page
            // counter, so an empty response leaves the counter where it was.
            if (postRecordList != null && postRecordList.size() > 0) {
                unApplyAdapter.addModels(postRecordList);
                unApplyAdapter.notifyDataSetChanged();
                setPage(getPage() + 1);
                // Scrolls so the first newly added row sits at a y offset of the window height
                // minus Tools.dip2px(200), near the bottom of the window. Example: with 20 rows
                // already shown, a 1920px window and dip2px giving 600px, prePosition is 20 and
                // the offset is 1320px. The page check skips this when the counter has just moved
                // to 1, and isAdded guards the getActivity calls.
                if (getPage() != 1 && isAdded() &&!isLast) {
                    getRefreshListView().getRefreshableView().setSelectionFromTop(prePosition, Tools.getWindowSize(getActivity()).heightPixels - Tools.dip2px(getActivity(), 200));
                }
            } else {
                setHasMoreData(false);
            }
            // Resets the loading indicator on every successful response, whether or not rows
            // arrived.
            resetLoadingView();
        }
    }
    //"电话通知Xxxxx"
    private void callHintDialog(final String phone) {
        isShowDialog = true;
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setCancelText(R.string.cancel);
        hintDialog.setConfirmText(R.string.call_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                isShowDialog = false;
               Tools.clickPhone(getActivity(),phone);
            }

            @Override
            public void onCancel() {
                isShowDialog = false;
            }
        });
        hintDialog.show("电话通知\t"+phone, 0, false);
    }

    // 添加单聊消息
    private void sendStudentSingleMessage(PracticePostApprove practicePostApprove) {
        String imUserName = practicePostApprove.getImUserName();
        if(!StringUtils.isEmpty(imUserName)){
            try {
                // Set before any chat call, so a tap that arrives during setup is already blocked;
                // the catch block below clears it if setup throws.
                sendStudentMessage = true;
                ICallBack iCallBack = new ICallBack() {
                    @Override
                    public void onSuccess() {
                        // The activity is read once and checked because the callback may arrive
                        // after the fragment has detached. Without an activity, the flag is
                        // cleared directly on the calling thread.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            sendStudentMessage = false;
                            return;
                        }
                        // The flag and the toast are handled on the UI thread, and the toast is
                        // shown only if the fragment is still added when the runnable runs.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendStudentMessage = false;
                                if(getActivity() != null && isAdded()){
                                    ToastUtil.show(getActivity(),"消息已发送");
                                }
                                System.out.println("消息发送成功");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        // Progress updates are only logged.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("消息发送中");
                            }
                        });
                    }

                    @Override
                    public void onError(int code, final String message) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            sendStudentMessage = false;
                            return;
                        }
                        // An error only clears the flag so the user can retry; nothing is shown to
                        // the user.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendStudentMessage = false;
                                System.out.println("消息发送失败");
                            }
                        });
                    }
                };
                // Gets the default chat engine and the conversation keyed by the student's IM user
                // name, then builds the text message. It attaches the sender and recipient
                // attributes and hands the message to sendMessage with the callback above.
                IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(getActivity());
                IChatManager chatManager = chatEngine.getChatManager();
                IMessageManager messageManager=chatEngine.getMessageManager();

                IConversation singleConversation = chatManager.getConversation(imUserName);
                String text = "同学你好，请按要求填写岗位信息，并尽快提交，谢谢！";
                // 文本单聊消息
                IMessage singleMessage = messageManager.sendSingleTextMessage(singleConversation, imUserName, text);
                // Attributes are set on the message object before it is handed to sendMessage, so
                // they go out with it.
                addSinglAttribute(singleMessage,practicePostApprove);
                // 发送消息
                chatManager.sendMessage(singleMessage, iCallBack);
            }catch (Exception e){
                e.printStackTrace();
                sendStudentMessage = false;
            }
        }else{
            ToastUtil.show(getActivity(),"暂时无法发送消息");
        }
    }

    /**
     * Stores the sender's ID, avatar URL and name from UserConfig, then the student's avatar, name
     * and UUID from the record under to-prefixed keys. Student values that StringUtils.isEmpty
     * reports as empty are replaced with an empty string; sender values are stored exactly as
     * returned.
     */
    private void addSinglAttribute(IMessage message,PracticePostApprove practicePostApprove){
        message.setAttribute("userID", UserConfig.getInstance(getActivity()).getUserID());
        message.setAttribute("header", UserConfig.getInstance(getActivity()).getUserImgUrl());
        message.setAttribute("userName", UserConfig.getInstance(getActivity()).getUserName());

        String approve_userImgUrl = practicePostApprove.getUserImgUrl();
        if(StringUtils.isEmpty(approve_userImgUrl)){
            approve_userImgUrl="";
        }
        message.setAttribute("toHeader", approve_userImgUrl);
        String approve_studentName = practicePostApprove.getStudentName();
        if(StringUtils.isEmpty(approve_studentName)){
            approve_studentName = "";
        }
        message.setAttribute("toUserName", approve_studentName);
        String approve_studentUUID = practicePostApprove.getStudentUUID();
        if(StringUtils.isEmpty(approve_studentUUID)){
            approve_studentUUID = "";
        }
        message.setAttribute("toUserID", approve_studentUUID);

    }


}
