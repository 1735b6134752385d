/*
 * Row view for the login school list that shows one line of text from a SelectSchoolAdapterModel.
 * The text view is looked up once when the layout is initialised and reused on each refresh. Each
 * refresh first lets the base class update and then writes the model's content.
 */
package com.garvolix.practice.ui.login.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.login.adapter.LoginSelectSchoolAdapter;

public class SchoolTextViewItem extends DefaultViewItem<LoginSelectSchoolAdapter.SelectSchoolAdapterModel> {
    private TextView school_tv;

    public SchoolTextViewItem(Context context, ViewGroup parentView) {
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
    public void onRefreshView(int position, LoginSelectSchoolAdapter.SelectSchoolAdapterModel data) {
        super.onRefreshView(position, data);
        // A null model leaves the text from the previous binding in place.
        if (data != null) {
            String content = data.getContent();
            school_tv.setText(content);
        }
    }
}
