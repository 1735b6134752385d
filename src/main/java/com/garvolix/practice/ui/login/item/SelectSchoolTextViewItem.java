/*
 * Row view for school entries in the letter-grouped picker, using the same layout as the login
 * school row. The text view is cached when the layout is initialised. Each refresh runs the base
 * update and then shows the college name from the row's school model.
 */
package com.garvolix.practice.ui.login.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.login.adapter.SelectSchoolLetterAdapter;

public class SelectSchoolTextViewItem extends DefaultViewItem<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> {
    private TextView school_tv;

    public SelectSchoolTextViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_login_select_school;
    }

    @Override
    public void onInitLayout(View convertView) {
        school_tv = (TextView) convertView.findViewById(R.id.school_tv);
    }

    @Override
    public void onRefreshView(int position, SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel data) {
        super.onRefreshView(position, data);
        if (data != null) {
            // The row model must carry a school model, and only the three-argument constructor
            // sets one.
            String content = data.getSchoolHttpModel().getCollegeName();
            school_tv.setText(content);
        }
    }
}
