/*
 * Abstract base for adapter rows that build their own view; it holds an optional click listener
 * that subclasses attach to their row view through the protected setListener(View).
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapterItem {

    private View.OnClickListener listener;

    private View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while no listener is stored, so setListener(OnClickListener) must be called
     * before a subclass passes its row view here.
     */
    protected void setListener(View view) {
        if (listener != null) {
            view.setOnClickListener(getListener());
        }
    }

    /**
     * Get Adapter view
     * @param context
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public abstract View getView(Context context, int position, View convertView, ViewGroup parent);
}
