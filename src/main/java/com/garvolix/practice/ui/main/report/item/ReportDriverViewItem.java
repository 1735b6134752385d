/*
 * Report-list row built on BaseDriverViewItem, typed to ReportModel; it only passes the context
 * and parent to the base.
 */
package com.garvolix.practice.ui.main.report.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseDriverViewItem;
import com.garvolix.practice.ui.main.report.ReportAdapter;

public class ReportDriverViewItem extends BaseDriverViewItem<ReportAdapter.ReportModel> {
    public ReportDriverViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
