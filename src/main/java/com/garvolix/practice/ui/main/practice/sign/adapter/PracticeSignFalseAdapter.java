/*
 * Lists users as HttpUserModel rows, each with a round avatar and a name. getView reuses rows
 * through a ViewHolder stored in the view's tag. It loads the avatar from its URL through
 * ImageLoaderUtil, or sets a default contact icon when the URL is empty.
 */
package com.garvolix.practice.ui.main.practice.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.CircleImageView;

/**
 * 签到失败详细信息
 */
public class PracticeSignFalseAdapter extends DefaultAdapter<HttpUserModel> {
    public PracticeSignFalseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_practice_sign_false, parent, false);
            holder = new ViewHolder();
            // The holder keeps the CircleImageView type so the view can be passed straight to the
            // image loader.
            holder.user_head_iv = (CircleImageView) convertView.findViewById(R.id.user_head_iv);
            holder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HttpUserModel item = getItem(position);

        String userImgUrl = item.getUserImgUrl();
        if (!StringUtils.isEmpty(userImgUrl)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userImgUrl, holder.user_head_iv);
        } else {
            // The default icon must be set in this branch, because a recycled row still shows the
            // previous user's image.
            holder.user_head_iv.setImageResource(R.drawable.icon_me_contact_photo);
        }
        String userName = item.getUserName();
        holder.user_name_tv.setText(userName);

        return convertView;
    }

    /**
     * Cached avatar and name views for one row, filled once when the row is inflated.
     */
    class ViewHolder {
        CircleImageView user_head_iv;
        TextView user_name_tv;
    }
}
