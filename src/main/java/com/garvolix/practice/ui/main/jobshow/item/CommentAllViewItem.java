/*
 * Shows one list row with an activity's total comment count, and reports a tap anywhere on the row
 * to the adapter's action listener. onInitLayout finds the count view and attaches the row click
 * handler. onRefreshView then fills the count from each bound DynamicModel, so onInitLayout has to
 * run first.
 */
package com.garvolix.practice.ui.main.jobshow.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;

public class CommentAllViewItem extends DefaultViewItem<DynamicModel> {

    private TextView tv_comment_count;
    /**
     * The field is read when the row is tapped, not when the handler is created, so a listener set
     * after layout setup still gets clicks. While it is null, taps do nothing.
     */
    private DynamicAdapter.OnActionListener onActionListener;

    public void setOnActionListener(DynamicAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public CommentAllViewItem(Context context, ViewGroup root) {
        super(context, root);
    }

    public int onCreateLayout() {
        return R.layout.layout_item_job_show_dynamic_comment_all;
    }

    public void onInitLayout(View convertView) {
        tv_comment_count = (TextView) convertView
                .findViewById(R.id.tv_comment_count);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onActionListener != null) {
                    onActionListener.onItemClick(getPosition());
                }
            }
        });

    }

    public void onRefreshView(int position, DynamicModel model) {
        super.onRefreshView(position, model);
        // The count becomes a string and is passed as the format argument of the comment-count
        // resource; a count of 12, for example, puts "12" into that template.
        tv_comment_count
                .setText(getContext().getResources().getString(
                        R.string.job_show_comment_count_text,
                        String.valueOf(model.getActCommentCount())));
    }
}
