/*
 * Shows a list of rows, each with an icon and a title, inside a PopupWindow. The constructor
 * inflates the content view once and fills its ListView through PopAdapter with the given
 * RightListModel items; row clicks go straight to the caller's listener. Each show call builds a
 * new focusable PopupWindow around that same content view. It uses the background from
 * setBackground or a default drawable, and places the window either as a dropdown or at a set
 * position. RightListType holds preset drawable and string pairs that can be used to build models.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class RightListPopupWindow {

	/**
	 * Rows to display, in order; they are read once, when the view is built.
	 */
	private ArrayList<RightListModel> arrays;
	private Context context;
	/**
	 * Stays null until setBackground is called; show then falls back to the default popup
	 * drawable.
	 */
	private Drawable backGround = null;
	/**
	 * A new window is created on each show call; it is null until the first one, which is why
	 * dismiss checks it.
	 */
	private PopupWindow popWindow;
	/**
	 * Popup width in pixels or a LayoutParams constant; the height always wraps the list.
	 */
	private int popWidth;
	private AdapterView.OnItemClickListener listener;
	private View contentView;

	public RightListPopupWindow(Context con, int popWidth,
			ArrayList<RightListModel> arrays, AdapterView.OnItemClickListener listener) {
		this.context = con;
		this.popWidth = popWidth;
		this.arrays = arrays;
		this.listener = listener;
		initView();
	}

	private void initView() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_right_list_popup, null);
		// 设置List
		ListView lv_list = (ListView) contentView.findViewById(R.id.lv_list);
		RightListPopupWindow.PopAdapter adapter = new RightListPopupWindow.PopAdapter(
				context);
		adapter.addModels(arrays);
		lv_list.setAdapter(adapter);
		// The caller's listener receives the ListView's own click arguments, including the row
		// position.
		lv_list.setOnItemClickListener(listener);
	}

	/****************************************************************************
	 * 外部调用函数
	 ****************************************************************************/

	/**
	 * 设置背景图
	 * 
	 * @param resid
	 *            背景图资源
	 */
	public void setBackground(int resid) {
		// Only stored here; it takes effect on the next show call.
		backGround = context.getResources().getDrawable(resid);
	}

	/**
	 * 显示窗口
	 * 
	 * @param parent
	 *            view
	 * @param gravity
	 * @param x
	 * @param y
	 */
	@SuppressLint("NewApi")
	public void show(View parent, int gravity, int x, int y) {
		// 使用PopupWindow
		popWindow = new PopupWindow(contentView, popWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		/** 设置window的焦点 */
		popWindow.setFocusable(true);

		/** 设置window窗口外部是否可点击 */
		popWindow.setOutsideTouchable(true);

		// 自定义
		if (backGround == null) {
			// No custom background has been set, so the built-in popup drawable is used.
			popWindow.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_popup_window_job_show));
		} else {
			popWindow.setBackgroundDrawable(backGround);
		}

		// A gravity of -1 selects dropdown mode, where x and y are offsets from the anchor view.
		// Any other gravity goes to showAtLocation, where x and y are offsets relative to that
		// gravity in the parent's window.
		if (-1 == gravity) {
			popWindow.showAsDropDown(parent, x, y);
		} else {
			popWindow.showAtLocation(parent, gravity, x, y);
		}
	}

	/** 隐藏窗口 */
	public void dismiss() {
		// Does nothing before the first show call, because no window exists yet.
		if (popWindow != null) {
			popWindow.dismiss();
		}
	}

	/**
	 * Builds each row from a RightListModel, using DefaultAdapter's getItem, getCount and
	 * getInflater.
	 */
	public static class PopAdapter extends DefaultAdapter<RightListModel> {

		public PopAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			RightListPopupWindow.ViewHolder holder = null;
			// A new row has its child views looked up once and cached in a ViewHolder tag, and
			// recycled rows reuse that tag.
			if (convertView == null) {
				holder = new RightListPopupWindow.ViewHolder();
				if (convertView == null) {
					convertView = getInflater().inflate(
							R.layout.layout_right_list_popup_item, null);
				}

				holder.tv_text = (TextView) convertView
						.findViewById(R.id.tv_text);
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);

				holder.driver = convertView.findViewById(R.id.driver);
				convertView.setTag(holder);
			} else {
				holder = (RightListPopupWindow.ViewHolder) convertView.getTag();
			}

			RightListModel model = this.getItem(position);

			// Both values are resource ids, so setText and setImageResource load the string and
			// the drawable from resources.
			holder.tv_text.setText(model.getTitleRes());

			holder.iv_icon.setImageResource(model.getIconRes());

			// The divider is hidden only on the last row; with 4 items, positions 0 to 2 show it
			// and position 3 hides it. Both branches set the visibility because recycled rows keep
			// their previous state.
			if (position == getCount() - 1) {
				holder.driver.setVisibility(View.GONE);
			} else {
				holder.driver.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView tv_text = null;
		ImageView iv_icon;
		View driver;
	}

	public static class RightListModel {
		private int titleRes;
		private int iconRes;

		/**
		 * Arguments come as title then icon, the reverse of the RightListType constructor's order.
		 */
		public RightListModel(int titleRes, int iconRes) {
			this.titleRes = titleRes;
			this.iconRes = iconRes;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}

		public int getIconRes() {
			return iconRes;
		}

		public void setIconRes(int iconRes) {
			this.iconRes = iconRes;
		}

	}

	/**
	 * Each constant pairs a drawable with a string; Team_Delete_Friend and Friend_Delete carry the
	 * same pair.
	 */
	public static enum RightListType {
		Team_Apply_Friend(R.drawable.icon_right_apply_friend,
				R.string.team_apply_friend), Team_Delete_Friend(
				R.drawable.icon_right_delete_friend,
				R.string.team_delete_friend), Friend_Share(
				R.drawable.icon_right_friend_share, R.string.share_text), Friend_Delete(
				R.drawable.icon_right_delete_friend,
				R.string.team_delete_friend), Team_Create(
				R.drawable.icon_right_create_team, R.string.create_text), Team_Exit(
				R.drawable.icon_right_exit_team, R.string.team_exit_text),

		Team_Notity_Create(R.drawable.icon_right_add_notify,
				R.string.shixi_notity_create_text), Team_Notity_Delete(
				R.drawable.icon_right_delete, R.string.shixi_notity_delete_text),

		TEAM_LOG_SELECT(R.drawable.icon_right_apply_friend,
				R.string.team_log_select_text), TEAM_LOG_WRITE(
				R.drawable.icon_right_add_notify, R.string.shixi_log_write_text);

		private int imageRes;
		private int titleRes;

		/**
		 * Image resource first, then string resource.
		 */
		RightListType(int imageRes, int stringRes) {
			this.imageRes = imageRes;
			this.titleRes = stringRes;
		}

		public int getImageRes() {
			return imageRes;
		}

		public int getTitleRes() {
			return titleRes;
		}

	}
}
