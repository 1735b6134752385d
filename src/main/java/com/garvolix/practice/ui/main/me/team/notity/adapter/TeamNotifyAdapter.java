/*
 * Binds team notices to list rows and reuses recycled rows through a holder kept in the view tag.
 * Each bind sets the title, an attachment mark on the right when the notice has files, text
 * colours by read state, the formatted publish date, and a delete icon. A tap on that icon goes to
 * the listener set through setOnActionNotifyListener.
 */
package com.garvolix.practice.ui.main.me.team.notity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;

public class TeamNotifyAdapter extends DefaultAdapter<TeamNotifyModel> {

	/**
	 * Optional; while it is null, delete taps are ignored.
	 */
	private OnActionNotifyListener onActionNotifyListener;

	public void setOnActionNotifyListener(
			OnActionNotifyListener onActionNotifyListener) {
		this.onActionNotifyListener = onActionNotifyListener;
	}

	public TeamNotifyAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHold viewHold;
		// A new row is inflated and its views are looked up once; a recycled row gets its holder
		// back through getTag.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_me_team_notify, parent, false);
			viewHold = new ViewHold();
			viewHold.title = (TextView) convertView
					.findViewById(R.id.textView_title);
			viewHold.date = (TextView) convertView
					.findViewById(R.id.textView_date);
			viewHold.iv_delete = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		final TeamNotifyModel notify = getItem(position);
		viewHold.title.setText(notify.getNoticeTitle());
		int fileCount = notify.getNoticeFileCount();
		// Both branches set the padding and the drawables, so a recycled row that showed the mark
		// loses it when the new notice has no files.
		if (fileCount == 0) {
			viewHold.title.setCompoundDrawablePadding(0);
			viewHold.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		} else {
			viewHold.title.setCompoundDrawablePadding(Tools.dip2px(
					getContext(), 5));
			viewHold.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getContext().getResources().getDrawable(
							R.drawable.notify_file_mark), null);
		}
		// Only the string "0" selects app_black_content_color; any other value, null included,
		// selects app_black9_content_color.
		if ("0".equals(notify.getIsRead())) {
			viewHold.title.setTextColor(getColor(R.color.app_black_content_color));
			viewHold.date.setTextColor(getColor(R.color.app_black_content_color));
		} else {
			viewHold.title.setTextColor(getColor(R.color.app_black9_content_color));
			viewHold.date.setTextColor(getColor(R.color.app_black9_content_color));
		}

		viewHold.date.setText(TimesUtils.getDateStr(TimesUtils
				.getDateTime((notify.getPublishTime()))));

		boolean isShow = notify.isShowDelete();
		if (isShow) {
			viewHold.iv_delete.setVisibility(View.VISIBLE);
		} else {
			viewHold.iv_delete.setVisibility(View.GONE);
		}
		// A new listener is bound on every call, so a tap reports the notice at this position and
		// not the one the recycled row showed before.
		viewHold.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (onActionNotifyListener != null) {
					onActionNotifyListener.onDeleteClick(notify);
				}
			}
		});

		return convertView;
	}

	public interface OnActionNotifyListener {

		void onDeleteClick(TeamNotifyModel teamNotifyModel);
	}

	class ViewHold {
		TextView title;
		TextView date;
		ImageView iv_delete;
	}
}
