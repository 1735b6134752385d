/*
 * Builds the job-show title bar on top of DefaultTitleBarFragment: onInitView inflates a centre
 * title view and a right-hand arrow view into the parent's title and right layouts. The arrow is
 * shown only when UserConfig holds a non-empty key. Clicking the right view flips the arrow upward
 * and hands the listener a list made of one entry per JobShowListType followed by every team row
 * from TeamChatTable. setTitleArrow, setTitleArrowDisplay, setTitle and setTitleRes write to views
 * created in onInitView, so they need it to have run first.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.http.base.JobShowListType;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;

import java.util.ArrayList;

@SuppressLint({"ResourceAsColor", "InflateParams"})
public class JobShowTitleBarFragment extends DefaultTitleBarFragment {

	private TextView titleTV;
	private TextView rightTV;
	private View rightView;

	// Receives the assembled team list on each click; it is set only by the one-argument
	// constructor.
	private OnJobShowTitleActionListener onJobShowTitleActionListener;

	public JobShowTitleBarFragment() {

	}

	public JobShowTitleBarFragment(
			OnJobShowTitleActionListener onJobShowTitleActionListener) {
		this.onJobShowTitleActionListener = onJobShowTitleActionListener;
	}

	public interface OnJobShowTitleActionListener {
		void onAction(View v, ArrayList<TeamChatModel> teamList);
	}

	@Override
	public void onInitView(View v) {
		super.onInitView(v);
		// The title view goes in before the right view, and building the right view also sets the
		// arrow image and its visibility.
		addTitleLayout(getLayout());
		addRightLayout(getRightLayoutView());
	}

	private View getLayout() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_job_show_title_bar_layout, getTitleLayout(),
				false);
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		titleTV.setText(R.string.job_show_friend_job_show_text);
		return view;
	}

	private View getRightLayoutView() {
		rightView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_title_bar_right_layout, getRightLayout(),
				false);
		rightTV = (TextView) rightView.findViewById(R.id.tv_right);
		// rightTV must be assigned just above, because setTitleArrow and setTitleArrowDisplay both
		// write to it.
		setTitleArrow(R.drawable.icon_white_bottom_arrow);
		setTitleArrowDisplay();
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The arrow stays pointing up until setTitleArrow is called again with another
				// drawable.
				setTitleArrow(R.drawable.icon_white_top_arrow);
				ArrayList<TeamChatModel> teamList = new ArrayList<TeamChatModel>();

				// 加入固定Tab
				for (JobShowListType listType : JobShowListType.values()) {
					TeamChatModel teamChatModel = new TeamChatModel();
					// Fixed entries carry only a team name, taken from each enum's getType value,
					// and they come first because they are added before the stored teams.
					teamChatModel.setTeamName(listType.getType());
					teamList.add(teamChatModel);
				}

				// 加入自定义
				teamList.addAll(new TeamChatTable(
						JobShowTitleBarFragment.this.getActivity()).queryByAll());

				onJobShowTitleActionListener.onAction(v, teamList);
			}
		});
		return rightView;
	}

	public void setTitleArrow(int drawableRes) {
		Drawable img = getActivity().getResources().getDrawable(drawableRes);
		rightTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
	}

	public void setTitleArrowDisplay() {
		String key = UserConfig.getInstance(getActivity()).getKey();
		// An empty or missing key hides and disables the arrow text; a non-empty key shows and
		// enables it.
		if (!StringUtils.isEmpty(key)) {
			rightTV.setVisibility(View.VISIBLE);
			rightTV.setEnabled(true);
		} else {
			rightTV.setVisibility(View.GONE);
			rightTV.setEnabled(false);
		}
	}

	public void setTitleRes(int id) {
		titleTV.setText(id);
	}

	public void setTitle(String title) {
		titleTV.setText(title);
	}
}
