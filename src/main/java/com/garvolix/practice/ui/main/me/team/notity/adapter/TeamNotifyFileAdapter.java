/*
 * Binds each attachment of a notice to a row showing its name, size and download state, and passes
 * download and open taps to a listener. The model's progress value decides which controls show. To
 * move a row between the not-downloaded, downloading and downloaded looks, the caller updates the
 * item's progress and refreshes the adapter. Rows are recycled through a holder kept in the view
 * tag.
 */
package com.garvolix.practice.ui.main.me.team.notity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamNotifyFileModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.Tools;

public class TeamNotifyFileAdapter extends DefaultAdapter<TeamNotifyFileModel> {

	/**
	 * Optional; while it is null, taps on download and open do nothing.
	 */
	private OnActionNotifyFileListener onActionNotifyFileListener;

	public void setOnActionNotifyFileListener(
			OnActionNotifyFileListener onActionNotifyFileListener) {
		this.onActionNotifyFileListener = onActionNotifyFileListener;
	}

	public TeamNotifyFileAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_me_team_notify_detail_file, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.notify_filename_tv = (TextView) convertView
					.findViewById(R.id.notify_filename_tv);
			viewHolder.notify_filesize_tv = (TextView) convertView
					.findViewById(R.id.notify_filesize_tv);
			viewHolder.file_progress_tv = (TextView) convertView
					.findViewById(R.id.file_progress_tv);
			viewHolder.file_download_iv = (ImageView) convertView
					.findViewById(R.id.file_download_iv);
			viewHolder.file_open_tv = (TextView) convertView
					.findViewById(R.id.file_open_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TeamNotifyFileModel teamNotifyFileModel = getItem(position);
		String fileName = teamNotifyFileModel.getOriginalFileName();
		viewHolder.notify_filename_tv.setText(fileName);

		long fileSize = teamNotifyFileModel.getFileSize();
		String filSizeStr = Tools.toMB(fileSize);
		viewHolder.notify_filesize_tv.setText(filSizeStr);

		int progress = teamNotifyFileModel.getProgress();
		// Zero means not started, so only the download icon shows. 100 or more means finished, so
		// only the open link shows. Any other value, for example 42, shows "42%" together with the
		// open link. Negative values also fall into that last branch.
		if (progress ==0) {
			viewHolder.file_progress_tv.setVisibility(View.GONE);
			viewHolder.file_download_iv.setVisibility(View.VISIBLE);
			viewHolder.file_open_tv.setVisibility(View.GONE);
		} else if (progress >= 100) {
			viewHolder.file_progress_tv.setVisibility(View.GONE);
			viewHolder.file_download_iv.setVisibility(View.GONE);
			viewHolder.file_open_tv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.file_progress_tv.setVisibility(View.VISIBLE);
			viewHolder.file_download_iv.setVisibility(View.GONE);
			viewHolder.file_open_tv.setVisibility(View.VISIBLE);
			viewHolder.file_progress_tv.setText(progress + "%");

		}

		// Both listeners are bound again on every call so that each one captures the file at this
		// position, not the item a recycled row showed last.
		viewHolder.file_download_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onActionNotifyFileListener != null) {
					onActionNotifyFileListener
							.downloadFile(teamNotifyFileModel);
				}
			}
		});
		viewHolder.file_open_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onActionNotifyFileListener != null) {
					onActionNotifyFileListener.openFile(teamNotifyFileModel);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		private TextView notify_filename_tv, notify_filesize_tv,
				file_progress_tv, file_open_tv;
		private ImageView file_download_iv;
	}

	public interface OnActionNotifyFileListener {

		void downloadFile(TeamNotifyFileModel teamNotifyFileModel);

		void openFile(TeamNotifyFileModel teamNotifyFileModel);
	}

}
