/*
 * Presents the submit button row of the apply list and turns its clicks into a call on an
 * OnApplyActionListener supplied from outside. The listener is held in a field and read only at
 * click time, so it can be set before or after the layout is initialised.
 */
package com.garvolix.practice.ui.main.practice.apply.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentUpdateAdapter;

/**
 * 申请Item(按钮)
 */
public class ApplyBtnViewItem extends DefaultViewItem<ApplyStudentUpdateAdapter.MeApplyModel> {

    /**
     * Stays null until setOnApplyActionListener is called; while it is null, button clicks do
     * nothing.
     */
    private ApplyStudentUpdateAdapter.OnApplyActionListener onApplyActionListener;

    public void setOnApplyActionListener(ApplyStudentUpdateAdapter.OnApplyActionListener onApplyActionListener) {
        this.onApplyActionListener = onApplyActionListener;
    }

    /**
     * ItemView的构造方法
     *
     * @param context
     * @param viewGroup 此ItemView所在的ViewGroup
     */
    public ApplyBtnViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_practice_apply_btn;
    }

    @Override
    public void onInitLayout(View baseView) {
        // Only btn_submit gets a listener; the row shows no model data, so there is no
        // onRefreshView override.
        baseView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行提交
                if (onApplyActionListener != null) {
                    onApplyActionListener.onApplySubmit();
                }
            }
        });
    }
}
