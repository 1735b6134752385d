/*
 * Binds a MeModel to a plain settings row with an optional icon, a title and a red dot. It looks
 * up views first and binds later, like the other rows, but it can hide the icon and accepts the
 * title as text or as a resource.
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

public class TextViewItem extends DefaultViewItem<MeModel> {

    private ImageView imageIV;
    private ImageView redpoint_iv;
    private TextView titleTV;
    private ImageView arrowIV;

    public TextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_text;
    }

    @Override
    public void onInitLayout(View layout) {
        imageIV = (ImageView) layout.findViewById(R.id.iv_image);
        titleTV = (TextView) layout.findViewById(R.id.tv_title);
        arrowIV = (ImageView) layout.findViewById(R.id.iv_arrow);
        redpoint_iv = (ImageView) layout.findViewById(R.id.redpoint_iv);
    }

    @Override
    public void onRefreshView(int position, MeModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            int drawableRes = model.getDrawableRes();
            // A zero id leaves the previous image. Visibility is decided separately by isShowIcon,
            // so an icon can be set yet hidden.
            if (drawableRes != 0) {
                imageIV.setImageResource(drawableRes);
            }
            if (model.isShowIcon()) {
                imageIV.setVisibility(View.VISIBLE);
            } else {
                imageIV.setVisibility(View.GONE);
            }
            String title = getModel().getTitle();
            // A non-empty title string takes priority. The resource id is used only when the
            // string is empty, and a zero id leaves the old text.
            if (!StringUtils.isEmpty(title)) {
                titleTV.setText(title);
            } else {
                int titleRes = model.getTitleRes();
                if (titleRes != 0) {
                    titleTV.setText(titleRes);
                }
            }
            boolean showRedPoint = model.isShowRedPoint();
            // Set on both branches so a reused row does not keep a stale dot.
            if (showRedPoint){
            	redpoint_iv.setVisibility(View.VISIBLE);
            }else {
            	redpoint_iv.setVisibility(View.GONE);
			}
        }
    }
}
