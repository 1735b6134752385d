/*
 * Binds user search results into list rows that show an avatar, a name, a gender icon, a college
 * and major line, and an optional pull button. setTeamSearch sets whether the button is visible,
 * and putJoinTeamUser and clearJoinTeamUser fill a per-user joined map. getView reads both values
 * each time it binds a row, so rows change only when they are drawn again after these calls. Taps
 * on the button go to OnSearchPeopleListener along with the model of the row that was tapped.
 */
package com.garvolix.practice.ui.main.find.search.adapter;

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
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MasterSearchListAdapter extends DefaultAdapter<HttpUserModel> {

    /**
     * This may be null; taps on the pull button are then ignored.
     */
    private OnSearchPeopleListener onSearchPeopleListener;
    private boolean isTeamSearch = false;
    /**
     * This map is created on the first putJoinTeamUser call. While it is null, getView leaves the
     * pull button's text, colour and background untouched.
     */
    private Map<String, Boolean> joinTeamUser;

    public MasterSearchListAdapter(Context context) {
        super(context);
    }

    /**
     * Receives the user shown in the row whose pull button was tapped.
     */
    public interface OnSearchPeopleListener {
        public void pullJoinClick(HttpUserModel httpUserModel);
    }

    public void setOnSearchPeopleListener(OnSearchPeopleListener onSearchPeopleListener) {
        this.onSearchPeopleListener = onSearchPeopleListener;
    }

    public void setTeamSearch(boolean teamSearch) {
        isTeamSearch = teamSearch;
    }

    /**
     * Empties the map but keeps it, so getView still takes the join-state branch and shows every
     * user as not joined.
     */
    public void clearJoinTeamUser(){
        if (joinTeamUser != null){
            joinTeamUser.clear();
        }
    }

    /**
     * The key must match getUserID as read in getView. A second put for the same ID replaces the
     * earlier value, and a null or false value renders as not joined.
     */
    public void putJoinTeamUser(String userID, Boolean b){
        if (joinTeamUser == null){
            joinTeamUser = new HashMap<String, Boolean>();
        }
        joinTeamUser.put(userID, b);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up only when a row is first inflated; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_master_search_item, parent, false);
            holder.siv_master_icon = (CircleImageView) convertView.findViewById(R.id.siv_master_icon);
            holder.tv_master_search_name = (TextView) convertView.findViewById(R.id.tv_master_search_name);
            holder.iv_master_search_sex_icon = (ImageView) convertView.findViewById(R.id.iv_master_search_sex_icon);
            holder.tv_search_content = (TextView) convertView.findViewById(R.id.tv_search_content);
            holder.pull_tv = (TextView) convertView.findViewById(R.id.pull_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HttpUserModel model = getItem(position);
        String MaterPic = model.getUserImgUrl();
        // A null or empty URL sets the default photo explicitly, so a recycled row does not keep
        // the previous user's image.
        if(!TextUtils.isEmpty(MaterPic)){
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), MaterPic, holder.siv_master_icon);
        }else {
            holder.siv_master_icon.setImageResource(R.drawable.icon_me_contact_photo);
        }

        holder.tv_master_search_name.setText(model.getUserName());

        // Only the woman value picks the woman icon; any other gender, including null, shows the
        // man icon. Calling equals on the constant avoids a null dereference.
        if (SexType.WoMan.getValue().equals(model.getUserGender())) {
            holder.iv_master_search_sex_icon.setImageResource(R.drawable.icon_sex_woman);
        } else {
            holder.iv_master_search_sex_icon.setImageResource(R.drawable.icon_sex_man);
        }

        // Builds the subtitle. College "A" with major "B" gives "A—B", a major alone gives "B", a
        // college alone stays as it is, and neither gives the fallback text meaning unknown.
        String secondaryCollegeName = model.getSecondaryCollegeName();
        String userProfessional = model.getMajorName();
        if(!StringUtils.isEmpty(userProfessional)){
            secondaryCollegeName = StringUtils.isEmpty(secondaryCollegeName)
                    ? userProfessional : secondaryCollegeName + "—" + userProfessional;
        }
        if(!StringUtils.isEmpty(secondaryCollegeName)){
            holder.tv_search_content.setText(secondaryCollegeName);
        }else {
            holder.tv_search_content.setText("未知");
        }

        // Visibility is set in both branches on every bind so a recycled row never keeps the other
        // mode's state.
        if (isTeamSearch){
            holder.pull_tv.setVisibility(View.VISIBLE);
        }else{
            holder.pull_tv.setVisibility(View.GONE);
        }

        if (joinTeamUser != null){
            Boolean joinTeam = joinTeamUser.get(model.getUserID());
            // The null check guards the unboxing; a user ID missing from the map counts as not
            // joined.
            if (joinTeam != null && joinTeam){
                holder.pull_tv.setText(R.string.shixi_joined_text);
                holder.pull_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
                holder.pull_tv.setBackgroundResource(R.drawable.photo_transparent);
            }else{
                holder.pull_tv.setText(R.string.shixi_pull_team_text);
                holder.pull_tv.setTextColor(getContext().getResources().getColor(R.color.app_text_brown_color));
                holder.pull_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
            }
        }

        // Each bind installs a fresh listener capturing this position's model, replacing the one
        // from the recycled row.
        holder.pull_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (onSearchPeopleListener != null){
                    onSearchPeopleListener.pullJoinClick(model);
                }
            }
        });

        return super.getView(position, convertView, parent);
    }

    public class ViewHolder {
        CircleImageView siv_master_icon;
        TextView tv_master_search_name;
        ImageView iv_master_search_sex_icon;
        TextView tv_search_content;
        TextView pull_tv;
    }
}
