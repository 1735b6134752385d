/*
 * A report list row that shows a title next to a checkbox. Tapping anywhere on the row flips the
 * model's checked flag and passes the model and row position to an optional listener. Each rebind
 * copies the title and the flag from the model back into the views, so the model is where the
 * checked state is kept.
 */
package com.garvolix.practice.ui.main.report.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.report.ReportAdapter;
import com.garvolix.practice.utils.StringUtils;

public class ReportCheckboxViewItem extends DefaultViewItem<ReportAdapter.ReportModel> {
    private TextView titleTV;
    private CheckBox cb_select;
    /**
     * Optional; when it is null, a tap still flips the flag but no one is told.
     */
    private ReportAdapter.OnSelectListener onSelectListener;
    public void setOnSelectListener(ReportAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public ReportCheckboxViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_report_checkbox;
    }

    @Override
    public void onInitLayout(View content) {
        titleTV = (TextView) content.findViewById(R.id.tv_title);
        cb_select = (CheckBox) content.findViewById(R.id.cb_select);
        // The listener is on the whole row view, so a tap anywhere on the row counts as a toggle.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getModel().getIsCheck()) {
                    getModel().setIsCheck(false);
                }else {
                    getModel().setIsCheck(true);
                }
                // The listener gets the model after its flag has changed. The CheckBox itself is
                // not touched here and shows the new state only when onRefreshView runs again.
                if(onSelectListener != null) onSelectListener.onSelectClick(getModel(),getPosition());
            }
        });
    }

    @Override
    public void onRefreshView(int position, ReportAdapter.ReportModel model) {
        super.onRefreshView(position, model);

        if(model != null) {
            // An empty title leaves the text the view already shows; a null model leaves both
            // views unchanged.
            if(!StringUtils.isEmpty(model.getTitle())) {
                titleTV.setText(model.getTitle());
            }
            cb_select.setChecked(model.getIsCheck());
        }
    }
}
