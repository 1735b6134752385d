/*
 * Renders a timeline of SignModel rows showing time and address, with the first row styled as the
 * prominent entry. getView reuses rows through a ViewHolder and applies the position-based styling
 * before binding the data. An empty address falls back to a string resource.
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

import java.util.Date;

/**
 * 签到详细信息
 */
public class SchoolShixiSignDetailAdapter extends DefaultAdapter<SignModel> {
    public SchoolShixiSignDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_schoolshixi_sign_detail, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.sign_time_tv = (TextView) convertView.findViewById(R.id.sign_time_tv);
            viewHolder.sign_address_tv = (TextView) convertView.findViewById(R.id.sign_address_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Position 0 gets the yellow circle background, brown text and larger sizes, 18 for the
        // time and 16 for the address. setTextSize(float) takes scaled pixels.
        if (position == 0) {
            viewHolder.sign_time_tv.setBackgroundResource(R.drawable.yellow_theme_circle_bg);
            viewHolder.sign_time_tv.setTextColor(getColor(R.color.app_text_brown_color));
            viewHolder.sign_time_tv.setTextSize(18f);
            viewHolder.sign_address_tv.setTextColor(getColor(R.color.app_text_brown_color));
            viewHolder.sign_address_tv.setTextSize(16f);
        } else {
            // Every other position resets the background, both colours and both sizes. A recycled
            // view may have been bound at position 0 and would otherwise keep its highlight.
            viewHolder.sign_time_tv.setBackgroundResource(R.drawable.gray_circle_bg);
            viewHolder.sign_time_tv.setTextColor(getColor(R.color.app_black9_content_color));
            viewHolder.sign_time_tv.setTextSize(14f);
            viewHolder.sign_address_tv.setTextColor(getColor(R.color.app_black9_content_color));
            viewHolder.sign_address_tv.setTextSize(14f);
        }
        SignModel signModel = getItem(position);
        String signTime = signModel.getSignTime();

        Date signDate = TimesUtils.getDateTime(signTime);
        // The pattern writes the date and time on the first line and, through the EEEE letters,
        // the day-of-week name on the second.
        viewHolder.sign_time_tv.setText(TimesUtils.getDateStr(signDate, "yyyy.MM.dd HH:mm\nEEEE"));
        String signLocation = signModel.getSignLocation();
        if (!StringUtils.isEmpty(signLocation)) {
            viewHolder.sign_address_tv.setText(signLocation);
        } else {
            // An empty address shows the schoolshixi_sign_address_fail string, which also
            // overwrites a recycled row's old address.
            viewHolder.sign_address_tv.setText(R.string.schoolshixi_sign_address_fail);
        }

        return convertView;
    }

    class ViewHolder {
        TextView sign_time_tv;
        TextView sign_address_tv;
    }
}
