/*
 * Shows a row of team logos in a PopupWindow and reports which team the user taps. The constructor
 * inflates the content and builds one tappable item per TeamChatModel. showPopWindow works as a
 * toggle: it hides an open popup, or else builds a new full-width PopupWindow around the same
 * content view. Item taps and the back key close the popup, and any dismiss listener set
 * beforehand is attached to each new window. The context must be an Activity, because both the
 * popup and the logo sizes come from its window width.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.shapeimageview.RoundedImageView;

import java.util.List;

@SuppressLint("InflateParams")
public class SelectTeamPopupWindow {

	private Context context;
	/**
	 * Read once, in the constructor; the items are not rebuilt afterwards.
	 */
	private List<TeamChatModel> teamChatModels;
	private LinearLayout select_team_ll;
	private View view;

	/**
	 * Assigned by initPopWindow and set back to null by hidePopWindow when it closes a showing
	 * window.
	 */
	private PopupWindow mPopWindow;

	/**
	 * Copied onto each new PopupWindow when it is created, so it has to be set before
	 * showPopWindow to affect that window.
	 */
	private PopupWindow.OnDismissListener onDismissListener;

	private OnActionTeamSelectListener onActionTeamSelectListener;

	public interface OnActionTeamSelectListener {
		public void selectTeamClick(TeamChatModel teamChatModel);
	}

	public void setOnDismissListener(
			PopupWindow.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public SelectTeamPopupWindow(Context context,
			List<TeamChatModel> teamChatModels,
			OnActionTeamSelectListener onActionTeamSelectListener) {

		this.context = context;
		this.teamChatModels = teamChatModels;
		this.onActionTeamSelectListener = onActionTeamSelectListener;
		initView();
	}

	private Resources getResources() {
		return context.getResources();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_select_team_popup, null);
		select_team_ll = (LinearLayout) view
				.findViewById(R.id.select_team_ll);
		setImageView();
	}

	/**
	 * 显示群组选择的popup，已显示时则隐藏
	 * 
	 */
	public void showPopWindow(View parent, int gravity, int x, int y) {
		// If a popup was showing, this call only closes it; otherwise a new one is built and
		// shown.
		boolean isShow = hidePopWindow();
		if (!isShow) {
			// Height fits one slot, a fifth of the width after 10 dip, plus 20 dip. For example,
			// with a 1080 px width and 10 dip at 30 px, the slot is (1080 - 30) / 5 = 210, so the
			// height is 210 + 60 = 270 px.
			int width = Tools.getWindowSize((Activity) context).widthPixels;
			int height = (width - Tools.dip2px(context, 10)) / 5
					+ Tools.dip2px(context, 20);

			initPopWindow(view, width, height);

			// -1 drops the popup down from the anchor with x and y offsets; other values go to
			// showAtLocation.
			if (-1 == gravity) {
				mPopWindow.showAsDropDown(parent, x, y);
			} else {
				mPopWindow.showAtLocation(parent, gravity, x, y);
			}
		}
	}

	public boolean hidePopWindow() {
		if (null != mPopWindow) {
			// Returns true only if it closed a visible popup. A window closed some other way, such
			// as by an item tap or an outside touch, stays referenced but gives false.
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				mPopWindow = null;
				return true;
			}
		}
		return false;
	}

	private void initPopWindow(View view, int width, int height) {
		// The last argument makes the window focusable, so the content view can receive the back
		// key.
		mPopWindow = new PopupWindow(view, width, height, true);

		// 设置弹出窗体动画效果
		mPopWindow.setAnimationStyle(R.style.JobShowPopAnimationFade);
		/** 设置window窗口外部是否可点击 */
		mPopWindow.setOutsideTouchable(true);

		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.photo_fragment_bg));

		// 设置弹出窗体内容视图的焦点
		view.setFocusable(true);
		// Focus in touch mode lets the key listener below receive the back key.
		view.setFocusableInTouchMode(true);

		if (null != onDismissListener) {
			mPopWindow.setOnDismissListener(onDismissListener);
		}
		// 监听到按下返回键，隐藏popWindow
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// The back key is consumed only if a popup was actually closed.
					return hidePopWindow();
				}
				return false;
			}
		});
	}

	private void setImageView() {
		// Cleared first, so running this again does not duplicate the items.
		select_team_ll.removeAllViews();
		for (int i = 0; i < teamChatModels.size(); i++) {
			final TeamChatModel teamChatModel = teamChatModels.get(i);
			// Inflated with the container as parent but not attached, so its layout params suit
			// the LinearLayout; addView appends it later.
			View view = LayoutInflater.from(context).inflate(
					R.layout.layout_select_team_popup_item, select_team_ll,
					false);
			// 群组头像显示
			RoundedImageView item_image = (RoundedImageView) view
					.findViewById(R.id.item_image);
			ViewGroup.LayoutParams layoutParams = item_image.getLayoutParams();
			int width = Tools.getWindowSize((Activity) context).widthPixels;
			// Each slot is a fifth of the width after a 10 dip margin, and the logo is a square 10
			// dip smaller than the slot. With 210 px slots and 10 dip at 30 px, the logo is 180 by
			// 180 px.
			int totalWidth = (width - Tools.dip2px(context, 10)) / 5;
			layoutParams.width = totalWidth - Tools.dip2px(context, 10);
			layoutParams.height = totalWidth - Tools.dip2px(context, 10);
			item_image.setLayoutParams(layoutParams);
			String photo = teamChatModel.getTeamLogoUrl();
			// Teams whose logo URL is empty get the default logo.
			if (!StringUtils.isEmpty(photo)) {
				ImageLoaderUtil.getInstance().displaySmallTeamImage(context,
						photo, item_image);
			} else {
				item_image.setImageResource(R.drawable.icon_team_default_logo);
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != onActionTeamSelectListener) {
						// The popup closes before the selection callback; without a selection
						// listener, the tap does nothing.
						mPopWindow.dismiss();
						onActionTeamSelectListener.selectTeamClick(teamChatModel);
					}
				}
			});

			select_team_ll.addView(view);
		}
	}

}
