/*
 * Binds a fixed entry row whose icon and title come from resource ids on the model, and whose
 * count badge shows only for a positive notification count.
 */
package com.garvolix.practice.ui.main.me.message.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.message.MeMessageAdapter;

/**
 * 消息页固定行（联系人、通知）：图标、标题和未读数
 */
public class MessageViewItem extends DefaultViewItem<MeMessageAdapter.MeMessageModel> {

    private ImageView photoIV;
    private TextView countTV;
    private TextView nameTV;

    public MessageViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_message;
    }

    @Override
    public void onInitLayout(View view) {
        photoIV = (ImageView) view.findViewById(R.id.iv_message_photo);
        countTV = (TextView) view.findViewById(R.id.tv_message_count);
        nameTV = (TextView) view.findViewById(R.id.tv_message_name);
    }

    @Override
    public void onRefreshView(int position, MeMessageAdapter.MeMessageModel model) {
        super.onRefreshView(position, model);
        // A null model leaves every view as it was.
        if (model != null) {
            photoIV.setImageResource(model.getImageRes());
            nameTV.setText(model.getTitleRes());
            // 有未读通知时显示数量
            if (model.getNotificationCount() > 0) {
                countTV.setVisibility(View.VISIBLE);
                countTV.setText(String.valueOf(model.getNotificationCount()));
            } else {
                // GONE removes the badge from layout, so a row that showed 5 loses the badge and
                // its space once the count drops to 0.
                countTV.setVisibility(View.GONE);
            }
        }
    }
}
