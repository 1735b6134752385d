/*
 * Renders an outgoing task-card message. A sent TXT message whose "type" int attribute is 1
 * carries a JSON body, which Gson parses into PracticeTaskModel to fill the card's title and text.
 * onInitLayout sizes the card from the window width, and tapping the card opens
 * PracticeTaskDetailActivity with the task ID. Every refresh of a sent text message also calls
 * ackMessageRead with the message's sender and ID, whether or not the body parsed.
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

/**
 * 发送任务
 *
 */
public class SendTaskMessageItem extends BaseMessageItem {
    private TextView task_title_tv;// 任务标题
    private TextView task_content_tv;// 任务内容
    private ImageView task_icon_iv;
    private RelativeLayout task_rl;
    private Context context;

    public SendTaskMessageItem(Context context, AdapterCallBack callBack, IConversation conversation, ViewGroup parent) {
        super(context, callBack, conversation, parent);
        this.context = context;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_chat_row_sent_task;
    }

    @Override
    public void onInitLayout(View view) {
        super.onInitLayout(view);
        task_rl = (RelativeLayout) findViewById(R.id.task_rl);
        ViewGroup.LayoutParams layoutParams = task_rl.getLayoutParams();
        // The card is the window width minus 130 dp in pixels; for example, if 130 dp converts to
        // 390 px, a 1080 px window gives a 690 px card. The context must be an Activity for the
        // cast.
        layoutParams.width = Tools.getWindowSize((Activity) getContext()).widthPixels - Tools.dip2px(getContext(), 130.0F);
        task_rl.setLayoutParams(layoutParams);
        task_title_tv = (TextView) findViewById(R.id.task_title_tv);
        task_content_tv = (TextView) findViewById(R.id.task_content_tv);
        task_icon_iv = (ImageView) findViewById(R.id.task_icon_iv);

    }

    @Override
    public void onRefreshView(int position, IMessage model) {
        super.onRefreshView(position, model);
        if (model != null && model.getType() == IMessage.MessageType.TXT) {
            if (model.getDirect() == IMessage.Direct.SEND) {
                // Only attribute value 1 counts as a task; a missing attribute defaults to 0 and
                // leaves the card views untouched.
                if (model.getIntAttribute("type", 0) == 1) {
                    try {
                        String json = getMessages();
                        Gson gson = new Gson();
                        // A malformed body throws JsonSyntaxException, which is logged and leaves
                        // the card unfilled, while the ack below still runs.
                        final PracticeTaskModel practiceTaskModel = gson.fromJson(json, PracticeTaskModel.class);
                        String taskTitle = practiceTaskModel.getTaskTitle();
                        task_title_tv.setText(taskTitle, TextView.BufferType.SPANNABLE);
                        String taskText = practiceTaskModel.getTaskText();

                        // An empty or missing task text falls back to a fixed image placeholder
                        // label.
                        if (!StringUtils.isEmpty(taskText)) {
                            task_content_tv.setText(taskText, TextView.BufferType.SPANNABLE);
                        } else {
                            task_content_tv.setText("[图片]", TextView.BufferType.SPANNABLE);
                        }
                        task_icon_iv.setImageResource(R.drawable.icon_task_default_type);

                        task_rl.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), PracticeTaskDetailActivity.class);
                                // The task ID comes from the model parsed at the last refresh, so
                                // the click always opens the most recently bound task.
                                intent.putExtra("taskID", practiceTaskModel.getTaskID());
                                getContext().startActivity(intent);
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }

                getChatEngine().getChatManager().ackMessageRead(getModel().getFrom(), getModel().getMsgId());
            }
        }
    }

    /**
     * Returns the raw body text, which for task messages is the JSON parsed above.
     */
    private String getMessages() {
        AbsTextMessageBody txtBody = (AbsTextMessageBody) getModel().getBody();
        return txtBody.getMessage();
    }

}
