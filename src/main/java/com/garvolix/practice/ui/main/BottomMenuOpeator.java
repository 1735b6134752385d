/*
 * Builds a row of menu items inside a caller-supplied LinearLayout from a list of BottomMenuType
 * entries, and passes item clicks on to a listener. The constructor takes the context, the entry
 * list, a container view whose visibility is switched, and the layout that receives the items.
 * Each call to showBottomMenuOpeator rebuilds the row from scratch. The listener may be set before
 * or after showing, because every click handler reads the field only when the click happens.
 */
package com.garvolix.practice.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;

import java.util.ArrayList;

public class BottomMenuOpeator {

	private View bottom_menu_view;
	private LinearLayout bottom_menu_ll;
	/**
	 * Held by reference, so changes to the list appear only when showBottomMenuOpeator runs again.
	 */
	private ArrayList<BottomMenuType> bottomMenuTypes;
	private Context context;
	private BottomMenuActionListener bottomMenuActionListener;

	/**
	 * Each entry pairs a drawable resource with a string resource; an image of 0, as in
	 * Post_Change, makes the item show its title without an icon.
	 */
	public static enum BottomMenuType {

		LOG_SELECT(R.drawable.log_s_img,R.string.team_log_select_text),
		LOG_WRITE(R.drawable.log_w_img,R.string.shixi_log_write_text),
		LOG_DRAFT(R.drawable.log_draft_img,R.string.team_log_draft_submit),
		LOG_SUBMIT(R.drawable.log_submit_img,R.string.submit_text),
		LOG_EDIT(R.drawable.log_w_img,R.string.shixi_log_edit_text),
		LOG_EDIT_COMMENT(R.drawable.log_w_img,R.string.shixi_log_edit_comment),
		TEAM_MEMBER_ADD(R.drawable.add_member_img,R.string.team_member_add),
		Notity_Create(R.drawable.log_w_img,R.string.shixi_notity_create_text),
		Apply_Create(R.drawable.log_w_img,R.string.shixi_apply_add_text),
		Post_Save(R.drawable.log_w_img,R.string.save_text),
		Post_Change(0,R.string.post_change),
		People_DETAIL(R.drawable.menu_people_img,R.string.people_detail_text),
		Post_Approve(R.drawable.menu_approve_img,R.string.post_approve_text),
		Post_Remind(R.drawable.menu_remind_img,R.string.post_remind_text);

		private int imageRes;
		private int titleRes;

		BottomMenuType(int imageRes, int titleRes) {
			this.imageRes = imageRes;
			this.titleRes = titleRes;
		}

		public int getImageRes() {
			return imageRes;
		}

		public int getTitleRes() {
			return titleRes;
		}

	}

	public BottomMenuOpeator() {

	}

	public BottomMenuOpeator(Context context,
			ArrayList<BottomMenuType> bottomMenuTypes, View bottom_menu_view, LinearLayout bottom_menu_ll) {
		this.context = context;
		this.bottomMenuTypes = bottomMenuTypes;
		this.bottom_menu_view = bottom_menu_view;
		this.bottom_menu_ll = bottom_menu_ll;
	}

	public void setBottomMenuActionListener(
			BottomMenuActionListener bottomMenuActionListener) {
		this.bottomMenuActionListener = bottomMenuActionListener;
	}

	public void showBottomMenuOpeator() {
		// A null or empty list hides the whole container, so no items from an earlier call stay on
		// screen.
		if(bottomMenuTypes != null && bottomMenuTypes.size() > 0) {
			bottom_menu_view.setVisibility(View.VISIBLE);
			// Clearing first stops repeated calls from adding the same items twice.
			bottom_menu_ll.removeAllViews();
			for(final BottomMenuType menuType : bottomMenuTypes) {
				// Passing the parent with attachToRoot false lets the layout be inflated against
				// bottom_menu_ll without adding it yet; addView at the end of the loop does that.
				LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_menu_item, bottom_menu_ll, false);
				// Every item gets the same weight of 1.0, so the items share the layout's space
				// equally; with three entries, each takes a third.
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
				ll.setLayoutParams(layoutParams);
				ll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The field is read at click time, so clicks before a listener is set are
						// ignored and not an error.
						if(bottomMenuActionListener != null) {
							bottomMenuActionListener.bottomMenuItemClick(menuType);
						}
					}
				});
				ImageView bottom_icon_iv = (ImageView) ll.findViewById(R.id.bottom_icon_iv);
				// 0 means no icon here; GONE also removes the icon's space, and the explicit
				// VISIBLE in the else branch sets the state every time an item is built.
				if(menuType.getImageRes() == 0) {
					bottom_icon_iv.setVisibility(View.GONE);
				} else {
					bottom_icon_iv.setVisibility(View.VISIBLE);
					bottom_icon_iv.setImageResource(menuType.getImageRes());
				}
				TextView bottom_menu_tv = (TextView) ll.findViewById(R.id.bottom_menu_tv);
				bottom_menu_tv.setText(menuType.getTitleRes());
				bottom_menu_ll.addView(ll);
			}
		} else {
			bottom_menu_view.setVisibility(View.GONE);
		}
	}

	public interface BottomMenuActionListener {
		public void bottomMenuItemClick(BottomMenuType bottomMenuType);
	}

}
