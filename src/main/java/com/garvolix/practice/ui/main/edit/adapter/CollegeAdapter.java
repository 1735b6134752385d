/*
 * List adapter that shows each college's name as one text row.
 */
package com.garvolix.practice.ui.main.edit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.college.CollegeModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

/**
 * 学校列表，每行显示学校名称
 */
public class CollegeAdapter extends DefaultAdapter<CollegeModel> {

    public CollegeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; the name is set on every
        // call, so a reused row never shows a stale name.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_college_text, parent, false);
        }
        TextView collegeNameTV = (TextView) convertView.findViewById(R.id.tv_college_name);
        collegeNameTV.setText(getItem(position).getCollege());
        return convertView;
    }
}
