/*
 * Fills the per-day record list in SignDetailCalendarActivity, one SignModel per row, with time of
 * day and location. Rows reuse views through a ViewHolder. The score view is inflated with the
 * layout but is hidden on every bind and never given data.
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
import com.garvolix.practice.utils.TimesUtils;

/**
 * 签到详细信息
 */
public class SignDetailCalendarAdapter extends DefaultAdapter<SignModel> {

    public SignDetailCalendarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_sign_detail_calendar, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.sign_time_tv = (TextView) convertView.findViewById(R.id.sign_time_tv);
            viewHolder.sign_location_tv = (TextView) convertView.findViewById(R.id.sign_location_tv);
            viewHolder.sign_score_tv = (TextView) convertView.findViewById(R.id.sign_score_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SignModel signModel = getItem(position);
        String signTime = signModel.getSignTime();
        // Only HH:mm is shown because every row in the activity's list belongs to the selected
        // day, whose date is shown in the header above the list.
        viewHolder.sign_time_tv.setText(TimesUtils.getDateStr(
                TimesUtils.getDateTime(signTime),
                "HH:mm"));
        String signLocation = signModel.getSignLocation();
        if (!StringUtils.isEmpty(signLocation)) {
            viewHolder.sign_location_tv.setText(signLocation);
        } else {
            // An empty location shows the schoolshixi_sign_address_fail string instead of blank
            // text, replacing a recycled row's previous location.
            viewHolder.sign_location_tv.setText(R.string.schoolshixi_sign_address_fail);
        }
        // Hidden on every bind, so no row shows a score, including recycled rows.
        viewHolder.sign_score_tv.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView sign_time_tv;
        TextView sign_location_tv;
        TextView sign_score_tv;
    }

}
