/*
 * Binds a MeModel to a settings-style row with an icon, a title, a red dot and a text value.
 * onInitLayout looks up the views once, and onRefreshView fills them from the model, so it relies
 * on onInitLayout having run first.
 */
package com.garvolix.practice.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.main.MeModel;
import com.garvolix.practice.utils.StringUtils;

public class CheckUpdateViewItem extends DefaultViewItem<MeModel> {

    private ImageView imageIV;
    private ImageView redpoint_iv;
    private TextView titleTV;
    private TextView contentTV;
    private ImageView arrowIV;

    public CheckUpdateViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_updte;
    }

    @Override
    public void onInitLayout(View layout) {
        imageIV = (ImageView) layout.findViewById(R.id.iv_image);
        titleTV = (TextView) layout.findViewById(R.id.tv_title);
        contentTV = (TextView) layout.findViewById(R.id.tv_content);
        arrowIV = (ImageView) layout.findViewById(R.id.iv_arrow);
        redpoint_iv = (ImageView) layout.findViewById(R.id.redpoint_iv);
    }

    @Override
    public void onRefreshView(int position, MeModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            int drawableRes = model.getDrawableRes();
            // A zero resource id means none was given, so the image stays as it was, whether from
            // the layout or an earlier bind.
            if (drawableRes != 0) {
                imageIV.setImageResource(drawableRes);
            }
            int titleRes = model.getTitleRes();
            if (titleRes != 0) {
                titleTV.setText(titleRes);
            }
            boolean showRedPoint = model.isShowRedPoint();
            // Both branches set the visibility on every refresh, so a reused row never keeps a dot
            // from a previous model.
            if (showRedPoint){
            	redpoint_iv.setVisibility(View.VISIBLE);
            }else {
            	redpoint_iv.setVisibility(View.GONE);
			}
            String content = model.getContent();
            // Null or empty content skips the update rather than clearing the text, so the earlier
            // text stays in place.
            if (!StringUtils.isEmpty(content)) {
                contentTV.setText(content);
            }
        }
    }
}
