/*
 * Shows successful sign-ins, one SignModel per row, with avatar, user name, location and time. Row
 * views are cached in a ViewHolder in the view's tag. The avatar and location each get an explicit
 * fallback when empty, so a recycled row never keeps a previous record's value for them.
 */
package com.garvolix.practice.ui.main.practice.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.SignModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.CircleImageView;

/**
 * 签到成功详细信息
 */
public class PracticeSignTrueAdapter extends DefaultAdapter<SignModel> {
    public PracticeSignTrueAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_practice_sign_true, parent, false);
            holder = new ViewHolder();
            holder.user_head_iv = (CircleImageView) convertView.findViewById(R.id.user_head_iv);
            holder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.sign_location_tv = (TextView) convertView.findViewById(R.id.sign_location_tv);
            holder.sign_time_tv = (TextView) convertView.findViewById(R.id.sign_time_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SignModel item = getItem(position);

        String userImgUrl = item.getUserImgUrl();
        if (!StringUtils.isEmpty(userImgUrl)) {
            // The small head image is loaded from the URL. An empty URL instead sets the default
            // contact icon, which replaces whatever the recycled view showed.
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userImgUrl, holder.user_head_iv);
        } else {
            holder.user_head_iv.setImageResource(R.drawable.icon_me_contact_photo);
        }
        String userName = item.getUserName();
        holder.user_name_tv.setText(userName);

        String signLocation = item.getSignLocation();
        if (!StringUtils.isEmpty(signLocation)) {
            holder.sign_location_tv.setText(signLocation);
        } else {
            // A missing location shows a fixed placeholder text, unlike PracticeSignDetailAdapter,
            // which leaves it blank.
            holder.sign_location_tv.setText("未知签到地址");
        }

        String signTime = item.getSignTime();
        // The raw sign time string is first parsed as a full date-time by getDateTime, then
        // reformatted by getDateHourMinuteStr, rather than shown as received.
        holder.sign_time_tv.setText(TimesUtils.getDateHourMinuteStr(TimesUtils.getDateTime(signTime)));
        return convertView;
    }

    class ViewHolder {
        CircleImageView user_head_iv;
        TextView user_name_tv;
        TextView sign_location_tv;
        TextView sign_time_tv;
    }
}
