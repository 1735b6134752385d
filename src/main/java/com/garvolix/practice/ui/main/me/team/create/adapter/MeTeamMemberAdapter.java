/*
 * Shows team members as rows with an avatar and a name, reusing row views through a ViewHolder
 * kept in each row's tag. Each getView call either inflates the member row layout and caches its
 * two views or reads the cached holder, then fills both views from the HttpUserModel at that
 * position, with fallbacks for a missing name, image URL or item.
 */
package com.garvolix.practice.ui.main.me.team.create.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;

public class MeTeamMemberAdapter extends DefaultAdapter<HttpUserModel> {

    public MeTeamMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder, so the layout is inflated and its views
        // looked up only for new rows.
        if(convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_me_team_member_child, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.teamMemberIV = (ImageView) convertView.findViewById(R.id.iv_member);
            viewHolder.teamMemberNameTV = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HttpUserModel teamMemberModel = getItem(position);
        if(teamMemberModel != null) {
            String memberName = teamMemberModel.getUserName();
            // Every branch sets the name, even to an empty string, so a recycled row never keeps
            // the previous member's name.
            if(!TextUtils.isEmpty(memberName)) {
                viewHolder.teamMemberNameTV.setText(memberName);
            }else {
                viewHolder.teamMemberNameTV.setText("");
            }

            String headUrl = teamMemberModel.getUserImgUrl();
            // A member with no image URL gets the contact-photo placeholder, while a null item
            // below gets the member default image instead.
            if(!TextUtils.isEmpty(headUrl)) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), headUrl, viewHolder.teamMemberIV);
            }else {
                viewHolder.teamMemberIV.setImageResource(R.drawable.icon_me_contact_photo);
            }
        }else {
            viewHolder.teamMemberNameTV.setText("");
            viewHolder.teamMemberIV.setImageResource(R.drawable.icon_member_default_img);
        }

        return convertView;
    }

    /**
     * Holds the row's two views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {

        ImageView teamMemberIV;
        TextView teamMemberNameTV;
    }
}
