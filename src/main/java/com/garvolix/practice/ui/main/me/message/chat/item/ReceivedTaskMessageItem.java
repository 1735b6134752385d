/*
 * Renders a received text message whose "type" attribute is 1 as a task card, parsing the message
 * text as JSON into a PracticeTaskModel with Gson. The card shows the task title and text, and a
 * tap opens PracticeTaskDetailActivity with the task's ID. The card's width is set once at layout
 * time from the window width. A read receipt is sent for every received TXT message refreshed
 * here, whatever its type attribute.
 */
package com.garvolix.practice.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsTextMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticeTaskModel;
import com.garvolix.practice.ui.main.practice.task.PracticeTaskDetailActivity;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;

public class ReceivedTaskMessageItem extends BaseMessageItem {

    private TextView task_title_tv;
    private TextView task_content_tv;
    private RelativeLayout task_rl;
    private ImageView task_icon_iv;

    private Context context;


    public ReceivedTaskMessageItem(Context context, AdapterCallBack callBack,
                                   IConversation conversation, ViewGroup parent) {
        super(context, callBack, conversation, parent);

        this.context = context;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_chat_row_received_task;
    }

    @Override
    public void onInitLayout(View view) {
        super.onInitLayout(view);

        task_rl = (RelativeLayout) findViewById(R.id.task_rl);
        // Width equals the window width in pixels minus what Tools.dip2px returns for 130.0.
        // getContext() must be an Activity for the getWindowSize cast.
        ViewGroup.LayoutParams params = task_rl.getLayoutParams();
        params.width = Tools.getWindowSize((Activity) getContext()).widthPixels
                - Tools.dip2px(getContext(), 130.0F);
        task_rl.setLayoutParams(params);

        task_title_tv = (TextView) findViewById(R.id.task_title_tv);
        task_content_tv = (TextView) findViewById(R.id.task_content_tv);
        task_icon_iv = (ImageView) findViewById(R.id.task_icon_iv);
    }

    @Override
    public void onRefreshView(int position, IMessage model) {
        super.onRefreshView(position, model);
        if (model != null && model.getType() == IMessage.MessageType.TXT
                && model.getDirect() == IMessage.Direct.RECEIVE) {
            // The attribute defaults to 0 when absent, and only the value 1 fills the card, so any
            // other value leaves the card views as they were.
            int type = model.getIntAttribute("type", 0);
            if (type == 1) {
                try {
                    String content = getMessages();
                    Gson gson = new Gson();
                    // The whole body text must be JSON matching PracticeTaskModel, and only
                    // JsonSyntaxException is caught around the parse and the view updates.
                    final PracticeTaskModel practiceTaskModel = gson.fromJson(
                            content, PracticeTaskModel.class);

                    String title = practiceTaskModel.getTaskTitle();
                    task_title_tv.setText(title, TextView.BufferType.SPANNABLE);

                    String info = practiceTaskModel.getTaskText();
                    // A task with empty text shows a fixed picture label instead, so the content
                    // line is never blank for a parsed task.
                    if (!StringUtils.isEmpty(info)) {
                        task_content_tv.setText(info, TextView.BufferType.SPANNABLE);
                    } else {
                        info = "[图片]";
                        task_content_tv.setText(info, TextView.BufferType.SPANNABLE);
                    }

                    task_icon_iv
                            .setImageResource(R.drawable.icon_task_default_type);

                    // The listener captures this bind's parsed model, so a recycled row opens the
                    // task it was last bound to.
                    task_rl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(),
                                    PracticeTaskDetailActivity.class);
                            intent.putExtra("taskID",
                                    practiceTaskModel.getTaskID());
                            getContext().startActivity(intent);
                        }
                    });

                } catch (JsonSyntaxException e) {
                    // Malformed JSON is logged. The card's content and click target are cleared,
                    // and the read receipt is still sent.
                    e.printStackTrace();
                    task_title_tv.setText("");
                    task_content_tv.setText("");
                    task_rl.setOnClickListener(null);
                }
            }
            // 发送已读回执
            getChatEngine().getChatManager().ackMessageRead(model.getFrom(),
                    model.getMsgId());
        }
    }

    /**
     * Assumes the body is an AbsTextMessageBody, which holds for the TXT messages onRefreshView
     * lets through.
     */
    private String getMessages() {
        AbsTextMessageBody txtBody = (AbsTextMessageBody) getModel().getBody();
        return txtBody.getMessage();
    }

}
