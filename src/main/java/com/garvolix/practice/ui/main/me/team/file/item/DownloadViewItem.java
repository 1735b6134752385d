/*
 * Binds one row of the team file list: the type icon, name, size, source, time, a progress bar and
 * one action label whose text follows the download state. onCreateLayout supplies the layout,
 * onInitLayout finds the views and wires the action click, and onRefreshView fills them from each
 * MeTeamFileModel. Clicking the action passes the row's TeamFileModel to the adapter's listener,
 * which decides what happens.
 */
package com.garvolix.practice.ui.main.me.team.file.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamFileModel;
import com.garvolix.practice.network.http.base.TeamFileType;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.file.TeamFileAdapter;
import com.garvolix.practice.utils.StringUtils;

public class DownloadViewItem extends
		DefaultViewItem<TeamFileAdapter.MeTeamFileModel> {

	private TextView team_file_name_tv, team_file_size_tv,
			team_file_source_tv, team_file_time_tv, team_file_opeator_tv;

	private ImageView team_file_type_iv;

	private ProgressBar team_file_pb;

	/**
	 * Set by the adapter; while it is null, clicks on the action are ignored.
	 */
	private TeamFileAdapter.OnDownloadItemClickListener onDownloadItemClickListener;

	public void setOnDownloadItemClickListener(
			TeamFileAdapter.OnDownloadItemClickListener onDownloadItemClickListener) {
		this.onDownloadItemClickListener = onDownloadItemClickListener;
	}

	public DownloadViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_team_file;
	}

	@Override
	public void onInitLayout(View view) {
		team_file_type_iv = (ImageView) view
				.findViewById(R.id.team_file_type_iv);
		team_file_name_tv = (TextView) view
				.findViewById(R.id.team_file_name_tv);
		team_file_size_tv = (TextView) view
				.findViewById(R.id.team_file_size_tv);
		team_file_source_tv = (TextView) view
				.findViewById(R.id.team_file_source_tv);
		team_file_time_tv = (TextView) view
				.findViewById(R.id.team_file_time_tv);
		team_file_opeator_tv = (TextView) view
				.findViewById(R.id.team_file_opeator_tv);
		team_file_pb = (ProgressBar) view.findViewById(R.id.team_file_pb);

		// getModel is read when the click happens, so the click acts on the model bound at that
		// moment, not the one bound when the view was created.
		team_file_opeator_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDownloadItemClickListener != null) {
					onDownloadItemClickListener.onDownloadItemClick(getModel()
							.getTeamFileModel());
				}
			}
		});
	}

	@Override
	public void onRefreshView(int position,
			TeamFileAdapter.MeTeamFileModel timeFileRecordModel) {
		super.onRefreshView(position, timeFileRecordModel);
		// A null model leaves the views as they were last bound.
		if (timeFileRecordModel == null) {
			return;
		}

		TeamFileModel teamFileModel = timeFileRecordModel.getTeamFileModel();
		String timeFileType = teamFileModel.getFileType();

		// The default icon stays unless a TeamFileType value equals the file type; if more than
		// one matches, the last one wins.
		team_file_type_iv.setImageResource(R.drawable.file_icon_psd);
		TeamFileType[] types = TeamFileType.values();
		for (TeamFileType teamFileType : types) {
			if (teamFileType.getValue().equals(timeFileType)) {
				team_file_type_iv.setImageResource(teamFileType.getImageRes());
			}
		}

		String fileName = teamFileModel.getFileName();
		if (!StringUtils.isEmpty(fileName)) {
			team_file_name_tv.setText(fileName);
		} else {
			team_file_name_tv.setText("");
		}

		// convertStorage formats the byte count for display; an empty result clears the text.
		String fileSize = StringUtils.convertStorage(teamFileModel
				.getFileSize());
		if (!StringUtils.isEmpty(fileSize)) {
			team_file_size_tv.setText(fileSize);
		} else {
			team_file_size_tv.setText("");
		}

		String fileSort = teamFileModel.getFileSource();
		if (!StringUtils.isEmpty(fileSort)) {
			team_file_source_tv.setText(fileSort);
		} else {
			team_file_source_tv.setText(fileSort);
		}

		String filetTime = teamFileModel.getFileTime();
		if (!StringUtils.isEmpty(filetTime)) {
			team_file_time_tv.setText(filetTime);
		} else {
			team_file_time_tv.setText("");
		}

		int progress = timeFileRecordModel.getProgressCount();
		// The bar shows below 100 and hides at 100 or more; for example, 40 shows the bar at 40.
		if (progress < 100) {
			team_file_pb.setVisibility(View.VISIBLE);
			team_file_pb.setProgress(progress);
		} else {
			team_file_pb.setVisibility(View.GONE);
		}

		// Downloaded shows the view label; downloading shows download when paused and pause
		// otherwise; undownloaded shows download. Any other value keeps the label from the
		// previous binding.
		int isDowload = teamFileModel.getIsDowload();
		if (isDowload == TeamFileModel.DOWNLOADED) {
			team_file_opeator_tv.setText(R.string.team_file_look_text);
		} else if (isDowload == TeamFileModel.DOWNLOADING) {
			if (teamFileModel.isPause()) {
				team_file_opeator_tv.setText(R.string.team_file_download_text);
			} else {
				team_file_opeator_tv.setText(R.string.team_file_pause_text);
			}
		} else if (isDowload == TeamFileModel.UNDOWNLOAD) {
			team_file_opeator_tv.setText(R.string.team_file_download_text);
		}
	}
}
