/*
 * Renders each SignModel as a list row showing its sign time, exactly as received, and its
 * location. Rows are recycled through a ViewHolder kept in the view's tag, so inflation and view
 * lookups happen only for newly created rows.
 */
package com.garvolix.practice.ui.main.practice.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.SignModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.StringUtils;

/**
 * 签到详细信息
 */
public class PracticeSignDetailAdapter extends DefaultAdapter<SignModel> {

    public PracticeSignDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_practice_sign_detail, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.sign_time_tv = (TextView) convertView.findViewById(R.id.sign_time_tv);
            viewHolder.sign_location_tv = (TextView) convertView.findViewById(R.id.sign_location_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SignModel signModel = getItem(position);
        String signTime = signModel.getSignTime();
        viewHolder.sign_time_tv.setText(signTime);
        String signLocation = signModel.getSignLocation();
        // The empty branch clears the text explicitly; otherwise a recycled row would keep the
        // previous record's location.
        if (!StringUtils.isEmpty(signLocation)) {
            viewHolder.sign_location_tv.setText(signLocation);
        } else {
            viewHolder.sign_location_tv.setText("");
        }
        return convertView;
    }

    /**
     * Caches one row's two text views so that later binds skip findViewById.
     */
    class ViewHolder {
        TextView sign_time_tv;
        TextView sign_location_tv;
    }

}
