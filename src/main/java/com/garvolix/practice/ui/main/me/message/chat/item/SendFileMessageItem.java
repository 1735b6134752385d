/*
 * Renders an outgoing file message row in the chat list. onInitLayout looks up the name, size and
 * state views, and each onRefreshView of a sent FILE model fills them from the message body. The
 * size label comes from the local file on disk, and the state label follows the message status.
 * onSendMessageSuccess sets the sent label once the base item reports success. Tapping the
 * container opens the local file through FileUtils, and a toast appears if opening throws.
 */
package com.garvolix.practice.ui.main.me.message.chat.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.utils.FileUtils;

import java.io.File;

public class SendFileMessageItem extends BaseMessageItem {
    private TextView fileName;// 文件名称
    private TextView fileSize;// 文件大小
    private TextView fileDownloadState;// 文件下载状态
    private LinearLayout container;
    private ProgressBar progressBar;
    private ImageView staus;
    /**
     * Kept so the click listener can pass it to FileUtils.openFile and Toast after construction.
     */
    private Context context;

    public SendFileMessageItem(Context context, AdapterCallBack callBack, IConversation conversation, ViewGroup parent) {
        super(context, callBack, conversation, parent);
        this.context = context;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_chat_row_sent_file;
    }

    @Override
    public void onInitLayout(View view) {
        super.onInitLayout(view);
        fileName = (TextView) findViewById(R.id.tv_file_name);
        fileSize = (TextView) findViewById(R.id.tv_file_size);
        fileDownloadState = (TextView) findViewById(R.id.tv_file_state);
        container = (LinearLayout) findViewById(R.id.ll_file_container);
    }

    @Override
    public void onSendMessageSuccess() {
        // Called by the base item when sending completes; it overwrites whatever state text
        // setFileMessageContent last wrote.
        super.onSendMessageSuccess();
        fileDownloadState.setText("已发送");
    }

    @Override
    public void onRefreshView(int position, IMessage model) {
        super.onRefreshView(position, model);
        // Only sent FILE models fill the views; any other model leaves the views holding whatever
        // text they already had.
        if (model != null && model.getType() == IMessage.MessageType.FILE) {
            if (model.getDirect() == IMessage.Direct.SEND) {
                setFileMessageContent();
            }

        }
    }

    private void setFileMessageContent() {
        final AbsFileMessageBody fileBody = (AbsFileMessageBody) getMessage().getBody();
        fileName.setText(fileBody.getFileName());
        // The length is read from the local path on every refresh; File.length returns 0 for a
        // file that does not exist, giving "0bytes".
        File file = new File(fileBody.getLocalUrl());
        String textFileSize = "";
        long length = file.length();
        // Integer division truncates: 1536 bytes gives "1KB", exactly 1048576 bytes still falls in
        // the KB branch as "1024KB", and 3,500,000 bytes gives "3MB".
        if (length < 1024) {
            textFileSize = length + "bytes";
        } else if (length >= 1024 && length <= 1024 * 1024) {
            textFileSize = (length / 1024) + "KB";
        } else {
            textFileSize = (length / (1024 * 1024)) + "MB";
        }
        fileSize.setText(textFileSize);

        IMessage message = getModel();
        // Only an in-progress sent message shows the sending label; every other status shows the
        // sent label.
        if (message.getDirect() == IMessage.Direct.SEND && message.getStatus() == IMessage.Status.INPROGRESS) {
            fileDownloadState.setText("发送中");
        } else {
            fileDownloadState.setText("已发送");
        }

        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The file is resolved again at click time, so a file deleted after rendering is
                // skipped with no feedback.
                File file = new File(fileBody.getLocalUrl());
                if (file.exists()) {
                    try {
                        FileUtils.openFile(context, file);
                    } catch (Exception e) {
                        Toast.makeText(context, "无法打开此类型的文件", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

}
