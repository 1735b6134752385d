/*
 * Binds one education option row, made of a title and a checkbox that reflects the model's isCheck
 * flag. Tapping anywhere on the row flips the flag on the model. It then reports the model and its
 * position to the select listener, which can act on the new state.
 */
package com.garvolix.practice.ui.main.me.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileEducationAdapter;
import com.garvolix.practice.utils.StringUtils;

public class EducationCheckboxViewItem extends DefaultViewItem<MeProfileEducationAdapter.EducationModel> {
    /**
     * Null until set. Clicks still toggle the model when it is null, but nothing is notified.
     */
    private MeProfileEducationAdapter.OnSelectListener onSelectListener;

    private TextView titleTV;

    private CheckBox cb_select;

    public void setOnSelectListener(MeProfileEducationAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public EducationCheckboxViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_report_checkbox;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        cb_select = (CheckBox) view.findViewById(R.id.cb_select);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener runs, so the listener sees the new
                // value. For example, a checked row becomes unchecked first. The checkbox itself
                // shows the change only after the next onRefreshView.
                if (getModel().getIsCheck()) {
                    getModel().setIsCheck(false);
                } else {
                    getModel().setIsCheck(true);
                }


                if (onSelectListener != null) {
                    onSelectListener.onSelectClick(getModel(), getPosition());
                }
            }
        });

    }

    @Override
    public void onRefreshView(int position, MeProfileEducationAdapter.EducationModel data) {
        super.onRefreshView(position, data);
        if (data != null) {
            // An empty title leaves the text view unchanged, so a reused row keeps the text it
            // showed before.
            if (!StringUtils.isEmpty(data.getTitle())) {
                titleTV.setText(data.getTitle());
            }

            // Syncs the checkbox with the model on every refresh. This is where a click's toggle
            // becomes visible.
            cb_select.setChecked(data.getIsCheck());
        }
    }
}
