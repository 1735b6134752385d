/*
 * Supplies the spacer row that the summary log list inserts between its draft block and its
 * submitted-log block. Its layout has no views to look up or fill, so onInitLayout is left empty.
 */
package com.garvolix.practice.ui.main.me.team.log.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.log.TeamLogAdapter;

/**
 * 10dp分割线
 */
public class Line10ViewItem extends DefaultViewItem<TeamLogAdapter.MeTeamLogModel> {

    public Line10ViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_line_10dip;
    }

    @Override
    public void onInitLayout(View convertView) {
    }
}
