/*
 * Binds a two-choice radio row and keeps its selection in step with the model's type field: 0 for
 * type_self_raido and 1 for type_school_raido. The listener set up in onInitLayout writes a user's
 * choice back through getModel(), and onRefreshView pushes the model's type into the group.
 */
package com.garvolix.practice.ui.main.practice.apply.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentUpdateAdapter;

/**
 * 申请入职单选按钮Item(包含俩个单选按钮)
 */
public class ApplyRadioViewItem extends DefaultViewItem<ApplyStudentUpdateAdapter.MeApplyModel> {

    private TextView titleTV;
    private RadioGroup type_radiogroup;

    /**
     * ItemView的构造方法
     *
     * @param context
     * @param viewGroup 此ItemView所在的ViewGroup
     */
    public ApplyRadioViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_practice_apply_radio;
    }

    @Override
    public void onInitLayout(View baseView) {
        titleTV = (TextView) baseView.findViewById(R.id.tv_title);
        type_radiogroup = (RadioGroup) baseView.findViewById(R.id.type_radiogroup);
        type_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the two radios leaves the type unchanged.
                switch (checkedId) {
                    case R.id.type_self_raido:
                        getModel().setType(0);
                        break;
                    case R.id.type_school_raido:
                        getModel().setType(1);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, ApplyStudentUpdateAdapter.MeApplyModel model) {
        // There is no null check here, so the model must not be null.
        super.onRefreshView(position, model);
        // check() fires the change listener when the selection changes, which writes the same type
        // back to the model; a type other than 0 or 1 leaves the previous selection in place.
        if (model.getType() == 0) {
            type_radiogroup.check(R.id.type_self_raido);
        }
        if (model.getType() == 1) {
            type_radiogroup.check(R.id.type_school_raido);
        }

        if (model.getTitleRes() != 0) {
            titleTV.setText(getModel().getTitleRes());
        }

    }
}
