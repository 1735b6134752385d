/*
 * Builds and publishes a team task: the user enters a title and content, adds up to nine pictures,
 * and chooses recipients. The task is then created on the server and announced over chat. Each
 * picked picture goes into imageUrlList and starts uploading at once. Finished uploads add their
 * URLs to imageHttpUrlList, while isUpdaloadMap and httpUrlMap track each local path's state and
 * its returned URLs. submitTask refuses to send until the two lists match in size, then deploys
 * the task. sendMessageTask posts it as JSON to the team group or to each chosen member, and
 * finishPublishTask returns the created task to the caller.
 */
package com.garvolix.practice.ui.main.practice.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.chat.listener.ICallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.PracticeTaskModel;
import com.garvolix.practice.network.http.file.FileApiClient;
import com.garvolix.practice.network.http.file.uploads.UploadsBinding;
import com.garvolix.practice.network.http.userTask.UserTaskApiClient;
import com.garvolix.practice.network.http.userTask.deploy.TaskDeployBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.ShowBigImageActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.task.adapter.PracticeTaskPublishAdapter;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.GridViewForScrollView;
import com.garvolix.practice.widget.PhotoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布任务
 */
public class PracticeTaskPublishActivity extends BaseActivity {
    private GridViewForScrollView task_picture_gv;
    private PracticeTaskPublishAdapter taskPublishAdapter;
    /**
     * Local paths of the pictures in the grid, in pick order; grid positions match indexes here,
     * which the delete callback relies on.
     */
    private ArrayList<String> imageUrlList;
    /**
     * All URLs returned by finished uploads, in completion order; its size is compared with
     * imageUrlList to judge whether uploads are done, and its contents are comma-joined into the
     * task's image list.
     */
    private ArrayList<String> imageHttpUrlList;
    /**
     * Upper bound on pictures; once imageUrlList reaches this count, refreshAdapter stops
     * appending the empty add-slot.
     */
    private int max_select_num = 9;
    private PhotoDialog photoDialog;
    private Intent intent;
    private EditText task_title_et;
    private EditText task_content_et;
    private LinearLayout task_receive_ll;
    private TextView task_receive_tv;
    private Button task_submit_btn;
    private ProgressDialogFragment.ProgressDialog progressDialog;
    private TeamChatModel teamModel;
    private IChatEngine chatEngine;
    private IChatManager chatManager;
    private IMessageManager messageManager;
    /**
     * Chosen members keyed by the ID that is joined into userIDs; replaced by the receiver
     * screen's result and passed back to it on the next visit.
     */
    private HashMap<String, HttpUserModel> memberMaps = new HashMap<>();
    /**
     * isSelf and isAssign hold the receiver choice; submitTask needs at least one, and isSelf
     * decides the send type and chat target when both are set.
     */
    private boolean isSelf = false;
    /**
     * Counts member messages handed to the chat manager; onSuccess compares it with the member
     * count.
     */
    private int assignCount = 0;
    private boolean isAssign = false;

    /**
     * Per local path: false while its upload is pending, true once its URLs have arrived; a
     * missing key means the picture was deleted or its upload failed.
     */
    private HashMap<String, Boolean> isUpdaloadMap;
    /**
     * The URLs each finished upload returned, keyed by the picture's local path, so a picture
     * finds its own URLs whatever order the uploads finished in.
     */
    private HashMap<String, List<String>> httpUrlMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // teamModel supplies the team ID for the deploy call, the group ID for the group message
        // and the team name shown for a self send.
        teamModel = (TeamChatModel) intent.getSerializableExtra("teamModel");
        setContentView(R.layout.activity_practice_task_publish);
        initTitleBar();
        initContentView();
        // initData needs the grid found by initContentView, because it attaches the adapter to it.
        initData();
        initChat();

    }

    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.shixi_task_publish_text).setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PracticeTaskPublishActivity.this.finish();
            }
        });
        replaceFragment(R.id.fl_practice_task_publish_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        task_title_et = (EditText) findViewById(R.id.task_title_et);
        task_content_et = (EditText) findViewById(R.id.task_content_et);
        task_picture_gv = (GridViewForScrollView) findViewById(R.id.task_picture_gv);
        task_receive_ll = (LinearLayout) findViewById(R.id.task_receive_ll);
        task_receive_ll.setOnClickListener(onClick());
        task_receive_tv = (TextView) findViewById(R.id.task_receive_tv);
        task_submit_btn = (Button) findViewById(R.id.task_submit_btn);
        task_submit_btn.setOnClickListener(onClick());

    }

    private void initData() {
        imageUrlList = new ArrayList<>();
        imageHttpUrlList = new ArrayList<>();
        isUpdaloadMap = new HashMap<>();
        taskPublishAdapter = new PracticeTaskPublishAdapter(this);
        taskPublishAdapter.setOnActionTaskListener(new PracticeTaskPublishAdapter.OnActionTaskListener() {
            @Override
            public void onDeleteClick(int position, String url) {
                // position indexes imageUrlList directly, since the grid lists those paths first
                // and the add-slot, when present, last.
                imageUrlList.remove(position);
                isUpdaloadMap.remove(url);
                // A finished upload's URLs go too, so they are neither counted nor sent.
                List<String> uploaded = httpUrlMap.remove(url);
                if (uploaded != null) {
                    imageHttpUrlList.removeAll(uploaded);
                }
                refreshAdapter();
            }
        });
        // The empty string is the add-slot; tapping an empty item opens the photo dialog instead
        // of a preview.
        taskPublishAdapter.addModel("");
        task_picture_gv.setAdapter(taskPublishAdapter);
        task_picture_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                String item = taskPublishAdapter.getItem(position);
                if (StringUtils.isEmpty(item)) {
                    photoDialog = new PhotoDialog(PracticeTaskPublishActivity.this);
                    photoDialog.setMultiSelect(false);
                    photoDialog.setChat(true);
                    photoDialog.show();
                } else {
                    // A preview opens only once at least one upload has finished; before that,
                    // tapping a picture does nothing.
                    if (imageHttpUrlList.size() > 0) {
                        Intent intent = new Intent(PracticeTaskPublishActivity.this, ShowBigImageActivity.class);
                        Boolean isUpload = isUpdaloadMap.get(item);
                        if (isUpload) {
                            // Uploaded pictures are previewed by the URL their own upload returned.
                            // Pending ones are previewed from the local file.
                            intent.putExtra("imageUrl", httpUrlMap.get(item).get(0));
                            intent.putExtra("isLocal", false);
                        } else {
                            intent.putExtra("imageUrl", item);
                            intent.putExtra("isLocal", true);
                        }
                        startActivity(intent);
                    }
                }
            }
        });

    }

    private View.OnClickListener onClick() {
        View.OnClickListener onClickListenr = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.task_submit_btn:
                        submitTask();
                        break;
                    case R.id.task_receive_ll:
                        Intent intent = new Intent();
                        intent.setClass(PracticeTaskPublishActivity.this, TaskReceiverActivity.class);
                        intent.putExtra("teamModel", teamModel);
                        intent.putExtra("members", memberMaps);
                        intent.putExtra("isSelf", isSelf);
                        intent.putExtra("isAssign", isAssign);
                        // The receiver screen answers with result code 1016 too, and
                        // onActivityResult matches that pair to read the choice.
                        startActivityForResult(intent, 1016);
                        break;
                    default:
                        break;
                }
            }
        };

        return onClickListenr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 2000) {
            if (data != null) {
                // Request 2000 delivers the picture as the data URI, and its path becomes the
                // local key used in every map.
                String filePath = data.getData().getPath();
                imageUrlList.add(filePath);
                isUpdaloadMap.put(filePath, false);
                refreshAdapter();
                uploads(filePath);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1000) {
            // Request 1000 leaves the picture path on photoDialog; an empty path adds nothing, but
            // the grid is still refreshed.
            String imagePath = photoDialog.getImagePath();
            if (!StringUtils.isEmpty(imagePath)) {
                imageUrlList.add(imagePath);
                isUpdaloadMap.put(imagePath, false);
                uploads(imagePath);
            }
            refreshAdapter();
        } else if (resultCode == 1016 && requestCode == 1016) {
            // If both flags come back set, the self label is written first and then overwritten by
            // the member count.
            isSelf = data.getBooleanExtra("isSelf", false);
            if (isSelf) {
                task_receive_tv.setText(getString(R.string.shixi_task_receive_self, teamModel.getTeamName()));
            }
            isAssign = data.getBooleanExtra("isAssign", false);
            // memberMaps is replaced by the returned map, so the next visit to the receiver screen
            // starts from this selection.
            memberMaps = (HashMap<String, HttpUserModel>) data.getSerializableExtra("members");
            if (isAssign) {
                task_receive_tv.setText("指定" + (memberMaps.size()) + "人");
            }
        }
    }

    private void refreshAdapter() {
        // Rebuilds the grid from imageUrlList: 4 pictures give the adapter 4 paths plus one empty
        // add-slot, while 9 give only the 9 paths.
        taskPublishAdapter.clearModel();
        taskPublishAdapter.addModels(imageUrlList);
        if (imageUrlList.size() < max_select_num) {
            taskPublishAdapter.addModel("");
        }
        taskPublishAdapter.notifyDataSetChanged();
    }

    private void uploads(final String file) {
        // The callback checks isUpdaloadMap to tell whether the picture is still listed before
        // storing its URLs.
        FileApiClient.getInstance().uploads(this, file, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean success) {
                if (success) {
                    UploadsBinding uploadsModel = (UploadsBinding) modelBinding;
                    List<String> data = uploadsModel.getDisplayData();
                    // One response may carry several URLs. submitTask only compares list sizes.
                    // A picture deleted while it uploaded keeps none.
                    if (isUpdaloadMap.containsKey(file)) {
                        imageHttpUrlList.addAll(data);
                        isUpdaloadMap.put(file, true);
                        httpUrlMap.put(file, data);
                    }
                } else {
                    // A failed upload removes the picture entirely, so the size check in
                    // submitTask can still be met.
                    ToastUtil.show(PracticeTaskPublishActivity.this, "上传失败");
                    imageUrlList.remove(file);
                    isUpdaloadMap.remove(file);
                    refreshAdapter();
                }
            }
        });
    }

    private void submitTask() {
        // taskIcoUrl stays empty and is passed to the deploy call as is.
        String taskIcoUrl = "";
        String taskTitle = task_title_et.getText().toString();
        if (StringUtils.isEmpty(taskTitle)) {
            ToastUtil.show(this, "请输入标题");
            return;
        }

        String taskContent = task_content_et.getText().toString();
        // Content may be empty only if at least one upload has finished.
        if (StringUtils.isEmpty(taskContent) && imageHttpUrlList.size() == 0) {
            ToastUtil.show(this, "任务文字和图片必须填一个");
            return;
        }

        String taskImgUrl = "";
        // Joins URLs with commas and trims the trailing one: for a and b the loop gives "a,b," and
        // substring leaves "a,b".
        if (imageHttpUrlList.size() > 0) {
            for (String img : imageHttpUrlList) {
                taskImgUrl = taskImgUrl + img + ",";
            }
            taskImgUrl = taskImgUrl.substring(0, taskImgUrl.length() - 1);
        }
        // Either flag passes this check; when both are set, isSelf decides the send type below.
        if (!isSelf && !isAssign) {
            ToastUtil.show(this, "请选择接受人");
            return;
        }

        String userIDs = "";
        // Member IDs are joined in HashMap key order, the same way as the image URLs; userIDs
        // stays empty unless members are assigned.
        if (isAssign && memberMaps.size() > 0) {
            for (String s : memberMaps.keySet()) {
                userIDs = userIDs + s + ",";
            }
            userIDs = userIDs.substring(0, userIDs.length() - 1);
        }

        // Any pending upload keeps imageHttpUrlList shorter than imageUrlList, so submitting waits
        // until the sizes match.
        if (imageUrlList.size() != imageHttpUrlList.size()) {
            ToastUtil.show(this, "图片还没上传完，请稍等……");
            return;
        }
        // Send type is 1 whenever isSelf is set, even if members were also assigned.
        String taskType = "1";
        String taskSendType;
        if (isSelf) {
            taskSendType = "1"; //自己
        } else {
            taskSendType = "2"; //指定成员
        }
        // The dialog is created once and reused if submit is pressed again after a failed deploy.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        }
        progressDialog.show(R.string.please_wait_text);
        UserTaskApiClient.getInstance().TaskDeploy(this, taskIcoUrl, taskTitle, taskContent, taskImgUrl, teamModel
                .getTeamID(), userIDs, taskType, taskSendType, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean success) {
                if (success) {
                    TaskDeployBinding taskDeployModel = (TaskDeployBinding) modelBinding;
                    final PracticeTaskModel data = taskDeployModel.getDisplayData();
                    ToastUtil.show(PracticeTaskPublishActivity.this, "实习任务发送成功");
                    // The dialog stays up until a chat send reports back.
                    sendMessageTask(data);
                } else {
                    // Only a failed deploy dismisses the dialog here; on success,
                    // finishPublishTask dismisses it.
                    progressDialog.dismiss();
                    ToastUtil.show(PracticeTaskPublishActivity.this, "实习任务发送失败");
                }
            }
        });
    }

    private void initChat() {
        // The chat and message managers are fetched once here and reused by sendMessageTask.
        chatEngine = ChatFactory.getInstance().getDefaultChatEngine(this);

        chatManager = chatEngine.getChatManager();
        messageManager = chatEngine.getMessageManager();
    }

    /**
     * Sends the created task as JSON text: one group message when isSelf is set, otherwise one
     * message per selected member. The screen finishes when a send reports back.
     */
    private void sendMessageTask(final PracticeTaskModel practiceTaskModel) {
        // One callback is shared by every message sent, so for members onSuccess runs once per
        // successful send.
        ICallBack iCallBack = new ICallBack() {
            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onSuccess() {
                if (isSelf) {
                    finishPublishTask(practiceTaskModel);
                } else {
                    // assignCount counts sends already started; the screen finishes once a success
                    // arrives while it equals the member count.
                    if (assignCount == memberMaps.size()) {
                        finishPublishTask(practiceTaskModel);
                    }
                }

            }

            // The task is already created, so a failed send is told and the screen finishes too.
            @Override
            public void onError(int code, String errorMsg) {
                // The toast and finish are posted to the UI thread rather than run in the callback
                // directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(PracticeTaskPublishActivity.this, "实习任务消息发送失败");
                        finishPublishTask(practiceTaskModel);
                    }
                });
            }
        };
        String json = "";
        try {
            Gson gson = new Gson();
            // The whole task model becomes the message text.
            json = gson.toJson(practiceTaskModel);
            System.out.println("发送的内容：" + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If serialisation produced nothing, no message is sent and finishPublishTask is not
        // reached, so the progress dialog stays up.
        if (StringUtils.isEmpty(json)) return;
        IMessage message = null;
        IConversation conversation;
        if (isSelf) {
            String groupID = teamModel.getTeamGroupID();
            System.out.println("群聊groupID:" + groupID);
            conversation = chatManager.getConversation(groupID);
            // The group conversation is keyed by the team's group ID; addAttribute adds the
            // sender's details and type 1 before the send.
            message = messageManager.sendGroupTextMessage(conversation, groupID, json);
            addAttribute(message);
            chatManager.sendGroupMessage(message, iCallBack);
        } else {
            // Each member gets a separate one-to-one message addressed by the member's chat user
            // name.
            for (String s : memberMaps.keySet()) {
                HttpUserModel teamMemberModel = memberMaps.get(s);
                conversation = chatManager.getConversation(teamMemberModel.getImUserName());
                message = messageManager.sendSingleTextMessage(conversation, teamMemberModel.getImUserName(), json);
                addSinglAttribute(message, teamMemberModel);
                chatManager.sendMessage(message, iCallBack);
                // Incremented after each send call, so after the loop it equals memberMaps.size().
                assignCount++;
            }
        }
    }

    /**
     * Returns the created task under the key taskModel with result code
     * CommonUtil.RESULT_CODE_PRACTICE_PUBLISH, then closes the screen.
     */
    public void finishPublishTask(PracticeTaskModel practiceTaskModel) {
        progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("taskModel", practiceTaskModel);
        setResult(CommonUtil.RESULT_CODE_PRACTICE_PUBLISH, intent);
        finish();
    }

    /**
     * Adds sender details from UserConfig, recipient details from the member model, and type 1 as
     * message attributes.
     */
    private void addSinglAttribute(IMessage message, HttpUserModel teamMemberModel) {
        message.setAttribute("userID", UserConfig.getInstance(this).getUserID());
        message.setAttribute("header", UserConfig.getInstance(this).getUserImgUrl());
        message.setAttribute("userName", UserConfig.getInstance(this).getUserName());
        message.setAttribute("toHeader", teamMemberModel.getUserImgUrl());
        message.setAttribute("toUserName", teamMemberModel.getUserName());
        message.setAttribute("toUserID", teamMemberModel.getUserID());
        message.setAttribute("type", 1);
    }

    /**
     * Group messages carry only the sender's details and type 1, with no recipient fields.
     */
    private void addAttribute(IMessage message) {
        message.setAttribute("header", UserConfig.getInstance(this).getUserImgUrl());
        message.setAttribute("userName", UserConfig.getInstance(this).getUserName());
        message.setAttribute("userID", UserConfig.getInstance(this).getUserID());
        message.setAttribute("type", 1);
    }
}
