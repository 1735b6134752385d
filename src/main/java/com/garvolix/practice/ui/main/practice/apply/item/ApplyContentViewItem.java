/*
 * Binds a single-line apply-form row from a MeApplyModel: a title resource, content text, an arrow
 * and a required-field asterisk. Views are cached once in onInitLayout and filled in
 * onRefreshView. The row uses the experience content layout rather than an apply-specific one.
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

/**
 * 文本ViewItem
 */
public class ApplyContentViewItem extends DefaultViewItem<ApplyStudentUpdateAdapter.MeApplyModel> {

    private TextView tv_asterisk;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_arrow;

    /**
     * ItemView的构造方法
     *
     * @param context
     * @param viewGroup 此ItemView所在的ViewGroup
     */
    public ApplyContentViewItem(final Context context, ViewGroup viewGroup) {
        super(context, viewGroup);

    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_practice_experience_content;
    }

    @Override
    public void onInitLayout(View baseView) {
        tv_title = (TextView) baseView.findViewById(R.id.tv_title);
        tv_asterisk = (TextView) baseView.findViewById(R.id.tv_asterisk);
        tv_content = (TextView) baseView.findViewById(R.id.tv_content);
        iv_arrow = (ImageView) baseView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onRefreshView(int position, ApplyStudentUpdateAdapter.MeApplyModel model) {
        super.onRefreshView(position, model);
        // With a null model, no view is touched, and each one keeps what the previous bind set.
        if (model != null) {
            int title = model.getTitleRes();
            tv_title.setText(title);
            // Unlike the vertical variant, the content view is never hidden; empty or null text
            // leaves it blank but still in place.
            String contentText = model.getContentText();
            tv_content.setText(contentText);
            boolean hasArrow = model.isHasArrow();
            // INVISIBLE keeps the arrow's space, while the asterisk below is collapsed with GONE
            // when it is not wanted.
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
