/*
 * Callbacks that DownloadTask makes from its UI-thread steps: start, progress, error code and
 * finish.
 */
package com.garvolix.practice.ui.main.me.team.file.download;

public interface DownloadTaskListener {
	void preDownload();

	void updateProcess(DownloadTask task);

	void errorDownload(int errorCode);

	void finishDownload(DownloadTask task);
}
