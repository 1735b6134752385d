/*
 * Binds one apply-form row from a MeApplyModel: a title, an optional second title line, optional
 * content text, an arrow and a required-field asterisk. onInitLayout looks up and caches the five
 * views once, and onRefreshView then only reads the model and sets text and visibility, so it
 * depends on onInitLayout having run first. Every optional element is set in both branches, so a
 * refresh never keeps visibility left over from a previous model.
 */
package com.garvolix.practice.ui.main.practice.apply.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentUpdateAdapter;
import com.garvolix.practice.utils.StringUtils;

/**
 * 带有说明的文本ViewItem
 */
public class ApplyContentVerticalViewItem
        extends DefaultViewItem<ApplyStudentUpdateAdapter.MeApplyModel> {

    private TextView tv_asterisk;
    private TextView tv_title;
    private TextView tv_titleSecond;
    private TextView tv_content;
    private ImageView iv_arrow;

    /**
     * ItemView的构造方法
     *
     * @param context
     * @param viewGroup 此ItemView所在的ViewGroup
     */
    public ApplyContentVerticalViewItem(final Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_practice_apply_content_vertical;
    }

    @Override
    public void onInitLayout(View baseView) {
        tv_title = (TextView) baseView.findViewById(R.id.tv_title);
        tv_titleSecond = (TextView) baseView.findViewById(R.id.tv_titleSecond);
        tv_asterisk = (TextView) baseView.findViewById(R.id.tv_asterisk);
        tv_content = (TextView) baseView.findViewById(R.id.tv_content);
        iv_arrow = (ImageView) baseView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onRefreshView(int position, ApplyStudentUpdateAdapter.MeApplyModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // The title is a string resource id and is passed straight to setText, so it must name
            // a real resource; unlike the second title, it is not checked for 0.
            int title = model.getTitleRes();
            tv_title.setText(title);
            //如果第二行标题有设置显示
            int titleSecond = model.getTitleSecondRes();
            // A resource id of 0 means there is no second title, and GONE removes the line so it
            // takes no space.
            if (titleSecond != 0) {
                tv_titleSecond.setVisibility(View.VISIBLE);
                tv_titleSecond.setText(titleSecond);
            } else {
                tv_titleSecond.setVisibility(View.GONE);
            }
            String contentText = model.getContentText();
            if (!StringUtils.isEmpty(contentText)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(contentText);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            boolean hasArrow = model.isHasArrow();
            // The arrow uses INVISIBLE rather than GONE, so the row keeps the arrow's space
            // whether or not it shows.
            if (hasArrow) {
                iv_arrow.setVisibility(View.VISIBLE);
            } else {
                iv_arrow.setVisibility(View.INVISIBLE);
            }
            boolean hasAsterisk = model.isHasAsterisk();
            if (hasAsterisk) {
                tv_asterisk.setVisibility(View.VISIBLE);
            } else {
                tv_asterisk.setVisibility(View.GONE);
            }

        }
    }
}
