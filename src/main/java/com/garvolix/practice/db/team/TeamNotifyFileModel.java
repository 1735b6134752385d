/*
 * Holds an attachment of a team notice together with its download state; it is Serializable but
 * not an ORMLite table.
 */
package com.garvolix.practice.db.team;

import java.io.Serializable;

/**
 * 通知附件
 */
public class TeamNotifyFileModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fileUrl;
	private String fileExtName;
	private String originalFileName;
	private long fileSize;
	/**
	 * completeSize, fileSize and progress are set independently; nothing here derives progress
	 * from the two sizes, so changing one leaves the others as they were.
	 */
	private long completeSize;
	private int progress;

	public String getFileUrl() {
		return fileUrl;
	}

	public String getFileExtName() {
		return fileExtName;
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
