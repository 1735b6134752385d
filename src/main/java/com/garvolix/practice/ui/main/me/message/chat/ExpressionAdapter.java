/*
 * Shows one image per grid cell, where each item is a drawable resource name resolved when the
 * cell is bound.
 */
package com.garvolix.practice.ui.main.me.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.garvolix.practice.R;

import java.util.List;

/**
 * 表情网格：每格显示与名称同名的表情图片（ee_1…ee_102，最后一格delete_expression）
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.layout_item_row_expression, null);
        }
        ImageView expressionIV = (ImageView) convertView.findViewById(R.id.iv_expression);
        // Looks the name up among this app's drawables; a name with no matching drawable yields 0.
        int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
                getContext().getPackageName());
        expressionIV.setImageResource(resId);
        return convertView;
    }
}
