/*
 * A section header row for the report list. It reuses the city-letter item layout, gives its text
 * view more padding, and shows the model's title on each bind.
 */
package com.garvolix.practice.ui.main.report.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.report.ReportAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;

public class ReportTitleViewItem extends DefaultViewItem<ReportAdapter.ReportModel> {
    private TextView titleTV;

    public ReportTitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_city_letter;
    }

    @Override
    public void onInitLayout(View content) {
        titleTV = (TextView) content.findViewById(R.id.tv_city_letter);
        // Padding is set once, when the layout is set up: 15 on the left and right and 10 on the
        // top and bottom, each value converted by Tools.dip2px.
        titleTV.setPadding(Tools.dip2px(getContext(),15),Tools.dip2px(getContext(),10),Tools.dip2px(getContext(),15),Tools.dip2px(getContext(),10));
    }

    @Override
    public void onRefreshView(int position, ReportAdapter.ReportModel model) {
        super.onRefreshView(position, model);
        // Unlike the checkbox row, this method requires a non-null model, because getTitle is
        // called on it directly.
        String title = model.getTitle();
        // An empty or missing title keeps whatever text the header already shows.
        if (!StringUtils.isEmpty(title)) {
            titleTV.setText(model.getTitle());
        }
    }
}
