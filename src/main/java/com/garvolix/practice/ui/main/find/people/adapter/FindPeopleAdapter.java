/*
 * Binds each nearby-person row to an HttpUserModel, showing an avatar, a name, a gender icon and a
 * description. getView inflates the row layout only when the list passes no recycled view. It then
 * caches the four child views in a ViewHolder stored as the view's tag, and on later calls reads
 * that holder back instead of searching the view tree again. Item storage, the inflater and the
 * context come from DefaultAdapter.
 */
package com.garvolix.practice.ui.main.find.people.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

/**
 * 附近的人：头像、姓名、性别、简介
 */
public class FindPeopleAdapter extends DefaultAdapter<HttpUserModel> {

    public FindPeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder reuse depends on every recycled convertView having been inflated here, so its tag
        // is this adapter's ViewHolder.
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_find_people, parent, false);
            holder = new ViewHolder();
            holder.headIV = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.nameTV = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sexIV = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.contentTV = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HttpUserModel userModel = getItem(position);
        // With no image URL the default contact photo is set explicitly; without this branch a
        // recycled row would keep showing the previous person's avatar.
        if (!StringUtils.isEmpty(userModel.getUserImgUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userModel.getUserImgUrl(), holder.headIV);
        } else {
            holder.headIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
        holder.nameTV.setText(StringUtils.filterNull(userModel.getUserName()));
        // Only a gender equal to SexType.WoMan's value gets the woman icon; any other value,
        // including null, shows the man icon. Calling equals on the constant's side keeps a null
        // gender from throwing.
        if (SexType.WoMan.getValue().equals(userModel.getUserGender())) {
            holder.sexIV.setImageResource(R.drawable.icon_people_sex_woman);
        } else {
            holder.sexIV.setImageResource(R.drawable.icon_people_sex_man);
        }
        holder.contentTV.setText(StringUtils.filterNull(userModel.getUserDescription()));
        return convertView;
    }

    class ViewHolder {
        ImageView headIV;
        TextView nameTV;
        ImageView sexIV;
        TextView contentTV;
    }
}
