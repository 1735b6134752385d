/*
 * Draws the Btn row: a single button whose click calls remindParentsClick on the OnPhotoListener
 * that HisProfileAdapter sets each time it binds this row.
 */
package com.garvolix.practice.ui.main.find.master.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.HisProfileModel;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.OnPhotoListener;

public class TAProfileBtnItem extends DefaultViewItem<HisProfileModel> {

    private OnPhotoListener onPhotoListener;

    public void setOnPhotoListener(OnPhotoListener onPhotoListener){
        this.onPhotoListener = onPhotoListener;
    }

    public TAProfileBtnItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_ta_profile_button;

    }

    @Override
    public void onInitLayout(View view) {

        // The button is looked up once, at layout init. It takes nothing from the model, so this
        // item needs no refresh logic.
        Button remind_bt = (Button)view.findViewById(R.id.remind_bt);
        remind_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the listener from the latest bind is the one
                // called. With none set, the click is ignored.
                if (onPhotoListener != null){
                    onPhotoListener.remindParentsClick();
                }
            }
        });

    }
}
