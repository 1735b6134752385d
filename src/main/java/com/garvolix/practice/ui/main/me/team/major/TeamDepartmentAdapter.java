package com.garvolix.practice.ui.main.me.team.major;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpDepartmentModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

/**
 * 院系/专业/班级列表，每行显示名称；null行表示暂不选择
 */
public class TeamDepartmentAdapter extends DefaultAdapter<HttpDepartmentModel> {

    public TeamDepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater(R.layout.layout_item_base_text, parent, false);
        }
        TextView titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        HttpDepartmentModel departmentModel = getItem(position);
        titleTV.setText(departmentModel != null ? departmentModel.getOrganizationName() : "暂不选择");
        return convertView;
    }
}
