/*
 * Shows a logout button row and forwards its clicks to a MeAdapter.OnActionListener as onQuit.
 */
package com.garvolix.practice.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.main.MeAdapter;
import com.garvolix.practice.ui.main.me.main.MeModel;

public class QuitViewItem extends DefaultViewItem<MeModel> {

    /**
     * Read at click time, so setting it after onInitLayout still takes effect. While it is null, a
     * click does nothing.
     */
    private MeAdapter.OnActionListener onActionListener;

    public void setOnActionListener(MeAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public QuitViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_setting_quit;
    }

    @Override
    public void onInitLayout(View layout) {
        findViewById(R.id.bt_exit_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onQuit();
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeModel model) {
        // The row shows no model data, so refreshing only runs the base class logic.
        super.onRefreshView(position, model);
    }
}
