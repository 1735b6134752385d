/*
 * Renders team search results as rows showing a logo, a name, a description, a member count, a
 * leader and an apply button. For each row it checks the local team table for membership, then the
 * static applied map, and picks one of three button states. A tap on the button reaches
 * SearchActionListener only while the button shows the join text.
 */
package com.garvolix.practice.ui.main.find.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索团队
 */
public class TeamsAdapter extends DefaultAdapter<TeamChatModel> {
	/**
	 * This may be null; apply taps are then ignored.
	 */
	private SearchActionListener searchActionListener;
	public void setSearchActionListener(SearchActionListener searchActionListener) {
		this.searchActionListener = searchActionListener;
	}

	/**
	 * Being static, this map is shared by every adapter instance and lasts for the process. It is
	 * keyed by getTeamID, and a true value shows the applied state on the next bind.
	 */
	public static Map<String, Boolean> isApplyMap = new HashMap<String, Boolean>();//申请成功的团队id

	public TeamsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated; a recycled row gets its holder
		// back from the tag.
		ViewHold viewHold = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_teams,
					parent, false);
			viewHold = new ViewHold();
			viewHold.icon = (ImageView) convertView
					.findViewById(R.id.imageView_icon);
			viewHold.teamName = (TextView) convertView
					.findViewById(R.id.textView_team_name);
			viewHold.leader = (TextView) convertView
					.findViewById(R.id.textView_leader_name);
			viewHold.description = (TextView) convertView
					.findViewById(R.id.textVew_team_Description);
			viewHold.memberCount = (TextView) convertView
					.findViewById(R.id.textView_member_count);
			viewHold.apply_tv = (TextView) convertView
					.findViewById(R.id.apply_tv);

			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		final TeamChatModel team = getItem(position);
		final String teamLogo = team.getTeamLogoUrl();
		// A null or empty logo URL uses the default team logo.
		if(TextUtils.isEmpty(teamLogo)){
			viewHold.icon.setImageResource(R.drawable.icon_team_default_logo);
		}else{
			ImageLoaderUtil.getInstance().displaySmallTeamImage(getContext(),teamLogo,viewHold.icon);
		}

		viewHold.teamName.setText(team.getTeamName());
		String description = team.getTeamDescription();
		if(!StringUtils.isEmpty(description)){
			viewHold.description.setText(description);
		}else{
			// Placeholder text shown when the team left no description.
			viewHold.description.setText("这个队长最近比较忙，啥也没留");
		}
		// A count of 5 displays as "人数:5"; the leader line uses the same label-colon pattern.
		viewHold.memberCount.setText("人数:" + team.getTeamMemberCount());
		viewHold.leader.setText("队长:" + team.getTeamLeaderName());
		//判断是否已加入团队
		final String teamId = team.getTeamID();
		// A new table helper is created and queried on every bind; a non-null row for the team ID
		// means the user is already a member.
		final TeamChatTable teamChatTable = new TeamChatTable(getContext());
		TeamChatModel teamChatModel = teamChatTable.queryById(teamId);
		boolean isJoin = (teamChatModel != null)?true:false;
		// Membership takes precedence over a pending application, which in turn takes precedence
		// over the join state.
		if(isJoin){
			viewHold.apply_tv.setText(R.string.shixi_joined_text);
			viewHold.apply_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
			viewHold.apply_tv.setBackgroundResource(R.drawable.photo_transparent);
		}else{
			Boolean b = isApplyMap.get(teamId);
			boolean isApply = (b != null && b)?true:false;
			if(isApply){
				viewHold.apply_tv.setText(R.string.shixi_applyed_text);
				viewHold.apply_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
				viewHold.apply_tv.setBackgroundResource(R.drawable.photo_transparent);
			}else{
				viewHold.apply_tv.setText(R.string.shixi_join_text);
				viewHold.apply_tv.setTextColor(getContext().getResources().getColor(R.color.app_text_brown_color));
				viewHold.apply_tv.setBackgroundResource(R.drawable.btn_rounded_selector);
			}
			// The listener is attached only in the not-joined branch.
			viewHold.apply_tv.setOnClickListener(onClick(viewHold,team));
		}
		return convertView;
		
	}
	
	/**
	 * The check is made at tap time by comparing the button's text with the join string, so the
	 * applied state makes taps do nothing. Changing the string resources therefore changes this
	 * check.
	 */
	private View.OnClickListener onClick(final ViewHold viewHold,final TeamChatModel team){
		View.OnClickListener clickListenerJion = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(viewHold.apply_tv.getText().equals(getContext().getString(R.string.shixi_join_text))){
					if(searchActionListener != null){
						searchActionListener.onApplyClick(team);
					}
				}
			}
		};
		return clickListenerJion;
	}

	class ViewHold {
		ImageView icon;
		TextView teamName;
		TextView leader;
		TextView description;
		TextView memberCount;
		TextView apply_tv;
	}

	public interface SearchActionListener {
		void onApplyClick(TeamChatModel team);
	}
}
