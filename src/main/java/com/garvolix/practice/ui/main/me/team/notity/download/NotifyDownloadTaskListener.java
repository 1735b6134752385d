package com.garvolix.practice.ui.main.me.team.notity.download;

/**
 * Callbacks from NotifyDownloadTask, invoked on the UI thread. errorDownload receives one of the
 * task's ERROR_ codes.
 */
public interface NotifyDownloadTaskListener {

	/**
	 * 开始下载
	 * */
	void preDownload();

	/**
	 * 下载过程中
	 * 
	 * @param downloadTask
	 * */
	void updateProcess(NotifyDownloadTask downloadTask);

	/**
	 * 下载完成
	 * 
	 * @param downloadTask
	 * */
	void finishDownload(NotifyDownloadTask downloadTask);

	/**
	 * 下载出错
	 * 
	 * @param errorCode
	 * */
	void errorDownload(int errorCode);

}
