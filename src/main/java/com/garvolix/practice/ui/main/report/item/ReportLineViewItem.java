/*
 * Report-list row built on BaseLineViewItem, typed to ReportModel; it only passes the context and
 * parent to the base.
 */
package com.garvolix.practice.ui.main.report.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.practice.ui.main.report.ReportAdapter;

public class ReportLineViewItem extends BaseLineViewItem<ReportAdapter.ReportModel> {
    public ReportLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
