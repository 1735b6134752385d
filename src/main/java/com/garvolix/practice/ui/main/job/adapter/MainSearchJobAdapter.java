/*
 * Lists second-level job categories by label name and highlights one row. The highlighted index
 * comes from setSelectPosition, and getView compares each position with it to choose the selected
 * or the normal background color.
 */
package com.garvolix.practice.ui.main.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.position.PositionTagModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

/**
 * 职位搜索：二级职位类别列表，选中的一行高亮
 */
public class MainSearchJobAdapter extends DefaultAdapter<PositionTagModel> {

    /**
     * Starts at 0, so the first row is highlighted until another index is set; an index outside
     * the list highlights nothing. Setting it does not refresh the list by itself.
     */
    private int selectPosition;

    public MainSearchJobAdapter(Context context) {
        super(context);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_main_search_job, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position).getLabelName());
        // The background is set in both cases, so a recycled row loses an old highlight.
        convertView.setBackgroundColor(getColor(position == selectPosition
                ? R.color.listview_item_selected_color : R.color.job_search_duty_bg));
        return convertView;
    }
}
