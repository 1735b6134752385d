/*
 * Title row of the same list: finds tv_job_resource once in onInitLayout and sets it to the
 * model's title on each refresh.
 */
package com.garvolix.practice.ui.main.job.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.job.adapter.InvAndRecAdapter;

public class InvAndRecTitleViewItem extends DefaultViewItem<InvAndRecAdapter.InvAndRecPosition> {
    private TextView tv_title;

    public InvAndRecTitleViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_job_resource;
    }

    @Override
    public void onInitLayout(View contentView) {
        tv_title = (TextView) contentView.findViewById(R.id.tv_job_resource);
    }

    @Override
    public void onRefreshView(int position, InvAndRecAdapter.InvAndRecPosition model) {
        super.onRefreshView(position, model);
        // A null model keeps the title from the previous bind. A null title from a non-null model
        // is passed to setText as is.
        if (model != null) {
            String title = model.getTitle();
            tv_title.setText(title);
        }
    }
}
