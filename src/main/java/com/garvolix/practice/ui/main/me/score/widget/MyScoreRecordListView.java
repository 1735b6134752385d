/*
 * A ListView subclass that adds no behaviour of its own; its three constructors only forward their
 * arguments to ListView, so it can be built in code or inflated from XML.
 */
package com.garvolix.practice.ui.main.me.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyScoreRecordListView extends ListView {

    public MyScoreRecordListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScoreRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScoreRecordListView(Context context) {
        super(context);
    }
}
