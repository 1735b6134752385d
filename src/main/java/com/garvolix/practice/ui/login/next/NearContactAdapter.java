/*
 * Renders HttpUserModel rows for the contact grid. getView reuses row views through a ViewHolder
 * stored in the view's tag. It then fills the name, avatar and sex icon from the model at that
 * position.
 */
package com.garvolix.practice.ui.login.next;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;

/**
 * Function: 附近联系人 ClassName: NearContactAdapter
 */
public class NearContactAdapter extends DefaultAdapter<HttpUserModel> {

    public NearContactAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in; otherwise the holder kept in
        // its tag is reused, which avoids repeated findViewById lookups.
        if (view == null) {
            view = getInflater().inflate(R.layout.layout_item_login_contact, viewGroup, false);
            holder = new ViewHolder();
            holder.headIV = (ImageView) view.findViewById(R.id.iv_head);
            holder.nameTV = (TextView) view.findViewById(R.id.tv_name);
            holder.sexTV = (ImageView) view.findViewById(R.id.iv_sex);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HttpUserModel model = getItem(position);
        String name = model.getUserName();
        // A null or empty name sets "" explicitly, so a recycled row does not keep the previous
        // user's name.
        if (!TextUtils.isEmpty(name)) {
            holder.nameTV.setText(name);
        } else {
            holder.nameTV.setText("");
        }
        String url = model.getUserImgUrl();
        // With no URL the default contact photo is set, replacing any image left over from a
        // recycled row.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), url, holder.headIV);
        } else {
            holder.headIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
        String sex = model.getUserGender();
        // Only a gender equal to SexType.Man's value shows the man icon; every other value,
        // including an empty string, shows the woman icon.
        if (sex.equals(SexType.Man.getValue())) {
            holder.sexTV.setImageResource(R.drawable.icon_people_sex_man);
        } else {
            holder.sexTV.setImageResource(R.drawable.icon_people_sex_woman);
        }
        return view;
    }

    /**
     * Holds the three child views of one row, so getView looks them up only when the row is first
     * inflated.
     */
    class ViewHolder {
        ImageView headIV;
        TextView nameTV;
        ImageView sexTV;
    }
}
