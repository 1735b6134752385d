/*
 * Renders one row per TeamChatModel: a logo, the team name, and the leader name after a fixed
 * prefix. Row views are inflated once and then recycled through a ViewHolder stored in the view's
 * tag.
 */
package com.garvolix.practice.ui.main.find.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

public class TeamImageAdapter extends DefaultAdapter<TeamChatModel> {

    public TeamImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse. The layout is inflated, and its three
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_his_team_image, parent, false);
            viewHolder.imageIV = (ImageView) convertView
                    .findViewById(R.id.team_icon_iv);
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.leader_name_tv=(TextView)convertView.findViewById(R.id.leader_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TeamChatModel teamChatModel = getItem(position);
        String teamLogoUrl = teamChatModel.getTeamLogoUrl();
        // The default logo is set explicitly in the else branch so that a recycled row does not
        // keep the previous team's image.
        if (!StringUtils.isEmpty(teamLogoUrl)) {// 头像不为空
            ImageLoaderUtil.getInstance().displaySmallTeamImage(getContext(), teamLogoUrl, viewHolder.imageIV);
        } else {
            viewHolder.imageIV.setImageResource(R.drawable.icon_team_default_logo);
        }

        viewHolder.tv_name.setText(teamChatModel.getTeamName());
        viewHolder.leader_name_tv.setText("队长:"+teamChatModel.getTeamLeaderName());

        return convertView;
    }

    /**
     * Holds the child views found at inflate time, so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        ImageView imageIV;
        TextView tv_name;
        TextView leader_name_tv;
    }

}
