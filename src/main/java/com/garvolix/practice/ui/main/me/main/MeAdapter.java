/*
 * Adapts a list of MeModel rows, where each row's ViewType both builds its row view and gives its
 * recycling bucket. getViewItemAdapter returns that ViewType as the factory, and getItemViewType
 * returns its number. getView then hands the stored listeners to the row holders that raise quit,
 * phone-public, message-switch and profile-image actions. Only getView passes the listeners on, so
 * rows pick up a listener the next time they are drawn.
 */
package com.garvolix.practice.ui.main.me.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.main.item.CheckUpdateViewItem;
import com.garvolix.practice.ui.main.me.main.item.HeaderViewItem;
import com.garvolix.practice.ui.main.me.main.item.Line15ViewItem;
import com.garvolix.practice.ui.main.me.main.item.MeLabelViewItem;
import com.garvolix.practice.ui.main.me.main.item.MeSalaryViewItem;
import com.garvolix.practice.ui.main.me.main.item.QuitViewItem;
import com.garvolix.practice.ui.main.me.main.item.TextViewItem;
import com.garvolix.practice.ui.main.me.setting.item.MessageSwitchViewItem;
import com.garvolix.practice.ui.main.me.setting.item.PhonePublicTitleViewItem;

public class MeAdapter extends DefaultAdapter<MeModel> {

	/**
	 * Each constant is a factory for one row view and carries a fixed type number. The nine
	 * numbers 0 to 8 are distinct and each is below getViewTypeCount, which is 9, as ListView
	 * requires. A new constant needs the next free number, 9, whatever its place in the
	 * declaration order; Quit is declared third yet keeps 8.
	 */
	public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeModel> {
		Header(0) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				return new HeaderViewItem(context, parent);
			}
		},
		/**
		 * 文本
		 */
		Text(1) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				return new TextViewItem(context, parent);
			}
		},
		Quit(8) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				return new QuitViewItem(context, parent);
			}
		},
		Line_15dip(2) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				return new Line15ViewItem(context, parent);
			}
		},
		Switch(3) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				// The Switch row builds a PhonePublicTitleViewItem, which getView gives the
				// OnActionListener.
				return new PhonePublicTitleViewItem(context, parent);
			}
		},
		Label(4) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				return new MeLabelViewItem(context, parent);
			}
		},
		Salary(5) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				return new MeSalaryViewItem(context, parent);
			}
		},
		/**
		 * 信息提示，开关
		 */
		MessageSwitch(6) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				return new MessageSwitchViewItem(context, parent);
			}
		},
		/**
		 * 检查更新
		 */
		CheckUpdate(7) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup parent) {
				return new CheckUpdateViewItem(context, parent);
			}
		};

		private int type;

		ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return this.type;
		}
	}

	/**
	 * 退出、公开电话、消息开关 的回调
	 */
	public interface OnActionListener {
		void onQuit();

		// 是否公开电话
		void onUserPhonePublic(boolean isOpen);

		/**
		 * 消息勿扰
		 */
		void onMessageSwitch(int soundType, boolean isOpen);
	}

	/**
	 * Shared by every quit, phone-public and message-switch row; until setOnActionListener is
	 * called, those rows are handed null.
	 */
	private OnActionListener onActionListener;

	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	/**
	 * 我的资料 接口
	 */
	private OnProfileActionListener onUpdateImageListener;

	/**
	 * 设置背景图片 接口回调
	 * 
	 */
	public interface OnProfileActionListener {
		/** 显示背景图片 */
		public void showBgPhoto();

		/** 修改头像图片 */
		public void headClick();
	}

	public void setOnUpdateImageListener(OnProfileActionListener onUpdateImageListener) {
		this.onUpdateImageListener = onUpdateImageListener;
	}

	public MeAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getViewTypeCount() {
		// Counts the constants, which matches only while the type numbers stay 0 to count minus 1.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Every model in the list needs a non-null view type, or this throws; the no-argument
		// MeModel constructor leaves it unset.
		return getItem(position).getViewType().getType();
	}

	@Override
	public DefaultAdapter.IViewItemAdapter<MeModel> getViewItemAdapter(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a holder may come from an earlier call. The listeners are assigned
		// again on every call, so each row uses the ones currently set. Tags of any other type are
		// left untouched.
		View view = super.getView(position, convertView, parent);
		if (view != null && view.getTag() != null && view.getTag() instanceof QuitViewItem) {
			QuitViewItem holder = (QuitViewItem) view.getTag();
			holder.setOnActionListener(onActionListener);
		}

		if (view != null && view.getTag() != null && view.getTag() instanceof PhonePublicTitleViewItem) {
			PhonePublicTitleViewItem holder = (PhonePublicTitleViewItem) view.getTag();
			holder.setOnActionListener(onActionListener);
		}

		if (view != null && view.getTag() != null && view.getTag() instanceof MessageSwitchViewItem) {
			MessageSwitchViewItem holder = (MessageSwitchViewItem) view.getTag();
			holder.setOnActionListener(onActionListener);
		}

		if (view != null && view.getTag() != null && view.getTag() instanceof HeaderViewItem) {
			HeaderViewItem holder = (HeaderViewItem) view.getTag();
			holder.setOnUpdateImageListener(onUpdateImageListener);
		}

		return view;
	}

}
