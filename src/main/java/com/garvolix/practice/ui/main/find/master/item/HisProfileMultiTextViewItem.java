/*
 * Draws the MultiText row: a title above a vertical stack holding one inflated TextView per string
 * in the model's multiText list.
 */
package com.garvolix.practice.ui.main.find.master.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.HisProfileModel;

public class HisProfileMultiTextViewItem extends DefaultViewItem<HisProfileModel> {

    private TextView titleTV;
    private LinearLayout mutiTextLV;

    public HisProfileMultiTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_profile_muti_text;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        mutiTextLV = (LinearLayout) view.findViewById(R.id.lv_muti_text);
    }

    @Override
    public void onRefreshView(int position, HisProfileModel model) {
        super.onRefreshView(position, model);
        if (model != null) {

            // Zero means no title resource, and the title text is left unchanged.
            if (model.getTitleRes() != 0) {
                titleTV.setText(model.getTitleRes());
            }

            // With a null list the existing children are kept. An empty list clears them and adds
            // nothing.
            if(model.getMultiText() != null){

                // Old children are removed first because the item is rebound for other rows.
                // Without this, each bind would stack new lines on top of the previous ones.
                mutiTextLV.removeAllViews();
                for (String content : model.getMultiText()) {
                    // Inflated with the LinearLayout as parent but not attached, so the child
                    // layout's parameters apply; it is then added explicitly.
                    TextView tv_content = (TextView) getInflater().inflate(R.layout.layout_item_me_profile_mutil_content, mutiTextLV, false); // 创建一个TextView并设置参数
                    tv_content.setText(content);
                    mutiTextLV.addView(tv_content);
                }

            }

        }

    }

}
