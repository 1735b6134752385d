/*
 * Renders an outgoing image message row, showing a thumbnail from ImageCache or starting the
 * engine's download task, and mirrors progress in a percentage label beside the base item's bar
 * and status icon. For sent IMAGE models, onRefreshView calls setMessageContent, which picks the
 * image source and then branches on status. A failed message shows the status icon and a
 * successful one hides progress. An in-progress message starts a 500 ms Timer per message ID that
 * polls progress on the UI thread until success, failure, or the row holding another message, and
 * any other status starts the send. The timers map is keyed by message ID so that repeated
 * refreshes do not start a second poller. Tapping a thumbnail opens ShowBigImage.
 */
package com.garvolix.practice.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.chat.messagebody.AbsImageMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.util.ChatToast;
import com.sm.lib.util.ImageCache;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.message.chat.ShowBigImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送图片
 *
 */
public class SendImageMessageItem extends BaseMessageItem {

    private ImageView sendPictureIV;// 图片ImageView
    private TextView percentTV;
    /**
     * 存放正在发送的消息
     */
    private Map<String, Timer> timers = null;


    public SendImageMessageItem(Context context, AdapterCallBack callBack, IConversation conversation, ViewGroup parent) {
        super(context, callBack, conversation, parent);
        timers = new HashMap<String, Timer>();
    }

    /**
     * Replaces the per-item map so several rows can share one map and see each other's running
     * timers; timers started before the swap stay in the old map.
     */
    public void setTimers(Map<String, Timer> timers) {
        this.timers = timers;
    }

    /**
     * Cancels the timer but removes the map entry only if it still points to this timer, so a
     * stale timer cannot drop a newer one registered under the same ID.
     */
    private void stopTimer(String msgId, Timer timer) {
        timer.cancel();
        if (timers.get(msgId) == timer) {
            timers.remove(msgId);
        }
    }

    /**
     * Passed as the remote directory when a sent image's local file is missing, and it then
     * reaches the ShowBigImage intent as "remotepath".
     */
    public static final String IMAGE_DIR = "chat/image/";

    @Override
    public int onCreateLayout() {
        return R.layout.layout_chat_row_sent_picture;
    }


    @Override
    public void onInitLayout(View view) {
        super.onInitLayout(view);
        sendPictureIV = ((ImageView) findViewById(R.id.iv_sendPicture));
        percentTV = (TextView) findViewById(R.id.percentage);
    }

    @Override
    public void onRefreshView(int position, IMessage model) {
        super.onRefreshView(position, model);
        if (model != null && model.getType() == IMessage.MessageType.IMAGE) {
            if (model.getDirect() == IMessage.Direct.SEND) {
                setMessageContent();
            }
        }

    }

    @Override
    public void onSendMessageProgress(int progress, String localUrl) {
        super.onSendMessageProgress(progress, localUrl);
        // Progress reported through the base item goes straight into the label, for example 42
        // becomes "42%".
        percentTV.setText(progress + "%");

    }

    private void setMessageContent() {
        final IMessage message = getModel();
        if (message.getDirect() == IMessage.Direct.RECEIVE) {// 接收的消息
            // received messages
            if (message.getStatus() == IMessage.Status.INPROGRESS) {
                sendPictureIV.setImageResource(R.drawable.icon_chat_default_image);
                showDownloadImageProgress();
            } else {
                getMessageSendingPB().setVisibility(View.GONE);
                percentTV.setVisibility(View.GONE);
                sendPictureIV.setImageResource(R.drawable.icon_chat_default_image);
                AbsImageMessageBody imgBody = (AbsImageMessageBody) message.getBody();
                // Local cache paths are derived from the remote and thumbnail URLs by the engine's
                // image util, and the image is shown only once a local URL has been set.
                if (imgBody.getLocalUrl() != null) {
                    String remotePath = imgBody.getRemoteUrl();
                    String filePath = getChatEngine().getImageUtil().getImagePath(remotePath);
                    String thumbRemoteUrl = imgBody.getThumbnailUrl();
                    String thumbnailPath = getChatEngine().getImageUtil().getThumbnailImagePath(thumbRemoteUrl);
                    showImageView(thumbnailPath, filePath, imgBody.getRemoteUrl());
                }
            }
        } else {// 发送的消息
            // sent messages
            AbsImageMessageBody imgBody = (AbsImageMessageBody) message.getBody();
            String filePath = imgBody.getLocalUrl();
            // The thumbnail path derived from the local file path is the ImageCache key used in
            // showImageView.
            String thumbnailImagePath = getChatEngine().getImageUtil().getThumbnailImagePath(filePath);
            // When the local original exists, no remote directory is passed; otherwise IMAGE_DIR
            // is passed so the viewer and the download task have a remote location.
            if (filePath != null && new File(filePath).exists()) {
                showImageView(thumbnailImagePath, filePath, null);
            } else {
                showImageView(thumbnailImagePath, filePath, IMAGE_DIR);
            }

            switch (message.getStatus()) {
                case FAIL:
                    getMessageSendingPB().setVisibility(View.GONE);
                    percentTV.setVisibility(View.GONE);
                    getMessageStatusIV().setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    getMessageStatusIV().setVisibility(View.GONE);
                    getMessageSendingPB().setVisibility(View.VISIBLE);
                    percentTV.setVisibility(View.VISIBLE);
                    // One timer per message ID: a later refresh of an in-progress message relies
                    // on the poller that is already running instead of scheduling another.
                    if (!timers.containsKey(message.getMsgId())) {
                        final Timer timer = new Timer();
                        timers.put(message.getMsgId(), timer);
                        // The task runs at once and then every 500 ms on the Timer's own thread,
                        // so all view changes are posted through runOnUiThread.
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                final Activity activity = (Activity) getContext();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        IMessage current = getModel();
                                        // Polling stops if the activity is finishing or the row
                                        // now holds no message or a different one, so the timer
                                        // never writes into another message's row.
                                        if (activity.isFinishing() || current == null
                                                || !message.getMsgId().equals(current.getMsgId())) {
                                            stopTimer(message.getMsgId(), timer);
                                            return;
                                        }
                                        getMessageSendingPB().setVisibility(View.VISIBLE);
                                        percentTV.setVisibility(View.VISIBLE);
                                        // Progress and status are read from the captured message
                                        // on every tick, so changes to that message show up
                                        // without a refresh.
                                        percentTV.setText(message.getProgress() + "%");
                                        if (message.getStatus() == IMessage.Status.SUCCESS) {
                                            getMessageSendingPB().setVisibility(View.GONE);
                                            percentTV.setVisibility(View.GONE);
                                            stopTimer(message.getMsgId(), timer);
                                        } else if (message.getStatus() == IMessage.Status.FAIL) {
                                            getMessageSendingPB().setVisibility(View.GONE);
                                            percentTV.setVisibility(View.GONE);
                                            getMessageStatusIV().setVisibility(View.VISIBLE);
                                            // The toast text joins two string resources.
                                            ChatToast.showToast(getContext(), getContext().getString(R.string.send_fail)
                                                    + getContext().getString(R.string.connect_failuer_toast));
                                            stopTimer(message.getMsgId(), timer);
                                        }
                                    }
                                });

                            }
                        }, 0, 500);
                    }
                    break;
                case SUCCESS:
                    getMessageSendingPB().setVisibility(View.GONE);
                    percentTV.setVisibility(View.GONE);
                    getMessageStatusIV().setVisibility(View.GONE);
                    break;
                default:
                    // Any status other than FAIL, INPROGRESS or SUCCESS starts the actual send.
                    sendPictureMessage();
                    break;
            }
        }
    }

    /**
     * 展示缩略图
     *
     * @param thumbernailPath 缩略图本地存放路径
     * @param localFullSizePath 原图本地存放路径
     */
    private boolean showImageView(String thumbernailPath, final String localFullSizePath, final String remoteDir) {
        // Copies remoteDir into a final local so the click listener can read it.
        final String remote = remoteDir;
        // The cache is keyed by the thumbnail path; on a miss, the download task is started
        // instead of setting a click listener here.
        final Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            sendPictureIV.setImageBitmap(bitmap);
            sendPictureIV.setClickable(true);
            sendPictureIV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The viewer gets a file URI if the original exists locally at click time;
                    // otherwise it gets the body's secret and the remote directory.
                    Intent intent = new Intent(getContext(), ShowBigImage.class);
                    File file = new File(localFullSizePath);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        intent.putExtra("imageUri", uri);
                    } else {
                        intent.putExtra("secret", ((AbsImageMessageBody) getModel().getBody()).getSecret());
                        intent.putExtra("remotepath", remote);
                    }
                    
                    // A read receipt is sent only for unacknowledged received messages outside
                    // group chats; a failure is logged and the viewer still opens.
                    if (getMessage() != null
                            && getMessage().getDirect() == IMessage.Direct.RECEIVE
                            && !getMessage().isAcked()
                            && getMessage().getChatType() != IMessage.SMChatType.CHATTYPE_GROUP) {
                        try {
                            getChatEngine().getChatManager().ackMessageRead(
                                    getMessage().getFrom(), getMessage().getMsgId());
                            // The message is marked acked only after ackMessageRead returns, so a
                            // failed ack is attempted again on the next click.
                            getMessage().setAcked(true);// 将消息状态设置为已读
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    getContext().startActivity(intent);
                }
            });

            return true;
        } else {
            // On a cache miss, the engine's download task receives the view, both paths and the
            // remote directory, and execute("") starts it.
            getChatEngine().newDownloadImageTask(getContext(), ShowBigImage.class, getMessage(),
                    sendPictureIV,
                    localFullSizePath, thumbernailPath, remoteDir).execute("");
        }
        return true;
    }

    private void showDownloadImageProgress() {
        // Shows the bar and label, then registers a callback on the body whose handlers each post
        // their view changes through runOnUiThread.
        AbsFileMessageBody msgbody = (AbsFileMessageBody) getModel().getBody();
        if (getMessageSendingPB() != null) {
            getMessageSendingPB().setVisibility(View.VISIBLE);
        }
        percentTV.setVisibility(View.VISIBLE);
        msgbody.setDownloadCallback(new ICallBack() {
            @Override
            public void onSuccess() {
                Activity activity = (Activity) getContext();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        getMessageSendingPB().setVisibility(View.GONE);
                        percentTV.setVisibility(View.GONE);
                        // After success or error, the bar and label are hidden and the adapter
                        // callback is asked to refresh so the row can be redrawn from the new
                        // status.
                        getCallBack().refresh();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                Activity activity = (Activity) getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getMessageSendingPB().setVisibility(View.GONE);
                        percentTV.setVisibility(View.GONE);
                        getCallBack().refresh();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                Activity activity = (Activity) getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Download progress updates only the label; the bar stays in whatever
                        // state it already has.
                        percentTV.setText(progress + "%");
                    }
                });


            }
        });
    }

    /**
     * Resets the row to a visible bar and "0%" before sending. An exception is printed, and the
     * row shows the failure icon instead of progress.
     */
    private void sendPictureMessage() {
        // The views are reset before sendMessage so the row shows 0% at once, and later progress
        // reaches percentTV through onSendMessageProgress; the null checks cover layouts without a
        // bar or status icon.
        try {
            if (getMessageStatusIV() != null) {
                getMessageStatusIV().setVisibility(View.GONE);
            }
            if (getMessageSendingPB() != null) {
                getMessageSendingPB().setVisibility(View.VISIBLE);
            }
            percentTV.setVisibility(View.VISIBLE);
            percentTV.setText("0%");
            sendMessage();
        } catch (Exception e) {
            e.printStackTrace();
            if (getMessageSendingPB() != null) {
                getMessageSendingPB().setVisibility(View.GONE);
            }
            percentTV.setVisibility(View.GONE);
            if (getMessageStatusIV() != null) {
                getMessageStatusIV().setVisibility(View.VISIBLE);
            }
        }
    }
}
