/*
 * Binds a post detail row that shows a title, a type image chosen by the model's type value, and
 * an optional arrow. Views are cached in onInitLayout and updated in onRefreshView only when the
 * model is non-null.
 */
package com.garvolix.practice.ui.main.practice.apply.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.practice.apply.adapter.PostDetailAdapter;

/**
 * 自荐或者分配类型Item
 */
public class PostTypeViewItem extends DefaultViewItem<PostDetailAdapter.PostDetailModel> {

    TextView titleTV;
    ImageView iv_type;
    ImageView iv_arrow;

    /**
     * ItemView的构造方法
     *
     * @param context
     * @param viewGroup 此ItemView所在的ViewGroup
     */
    public PostTypeViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_post_type;
    }

    @Override
    public void onInitLayout(View baseView) {
        titleTV = (TextView) baseView.findViewById(R.id.tv_title);
        iv_type = (ImageView) baseView.findViewById(R.id.iv_type);
        iv_arrow = (ImageView) baseView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onRefreshView(int position, PostDetailAdapter.PostDetailModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // The title is replaced only when a non-zero resource id is given; otherwise the
            // existing text stays.
            if (titleTV != null && model.getTitleRes() != 0) {
                titleTV.setText(model.getTitleRes());
            }
            int type = model.getType();
            // Type 0 selects post_self_img and type 1 selects post_assign_img; any other value
            // leaves the image that was there before.
            if (type == 0) {
                iv_type.setImageResource(R.drawable.post_self_img);
            } else if (type == 1) {
                iv_type.setImageResource(R.drawable.post_assign_img);
            }

            boolean hasArrow = model.isHasArrow();
            // Without an arrow, the icon is set to GONE, so it takes no space in the row.
            if (hasArrow) {
                iv_arrow.setVisibility(View.VISIBLE);
            } else {
                iv_arrow.setVisibility(View.GONE);
            }
        }
    }
}
