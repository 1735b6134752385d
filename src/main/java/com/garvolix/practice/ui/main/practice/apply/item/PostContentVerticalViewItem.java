/*
 * Adapts a PostDetailModel to the shared vertical text-content row. The title comes from the
 * model's string resource id and the content from its text, and the model's flag decides whether
 * the arrow is shown or removed.
 */
package com.garvolix.practice.ui.main.practice.apply.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTextContentVerticalViewItem;
import com.garvolix.practice.ui.main.practice.apply.adapter.PostDetailAdapter;

/**
 * 职位详情文本ViewItem
 */
public class PostContentVerticalViewItem extends BaseTextContentVerticalViewItem<PostDetailAdapter.PostDetailModel> {

    /**
     * ItemView的构造方法
     *
     * @param context
     * @param viewGroup 此ItemView所在的ViewGroup
     */
    public PostContentVerticalViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        return getModel().getContentText();
    }

    @Override
    public void onRefreshView(int position, PostDetailAdapter.PostDetailModel model) {
        super.onRefreshView(position, model);
        // This runs after super.onRefreshView, so its visibility is the one that remains; GONE
        // frees the arrow's space entirely.
        if (model.isHasArrow()) {
            getArrowIV().setVisibility(View.VISIBLE);
        } else {
            getArrowIV().setVisibility(View.GONE);
        }
    }
}
