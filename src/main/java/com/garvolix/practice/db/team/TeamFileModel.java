/*
 * Defines the teamFile_table row for one team file, mapped by ORMLite with fileID as the primary
 * key and read and written by TeamFileTable. Besides the file's details it carries download
 * bookkeeping. The state code and the count of completed bytes are persisted, while the pause flag
 * is held only in memory.
 */
package com.garvolix.practice.db.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.libs.db.BaseModel;

@DatabaseTable(tableName = "teamFile_table")
public class TeamFileModel extends BaseModel {
	/**
	 * Values stored in isDowload, matching the codes in that field's comment.
	 */
	public static int UNDOWNLOAD = 0;
	public static int DOWNLOADING = 1;
	public static int DOWNLOADED = 2;

	@DatabaseField(id = true)
	private String fileID;
	@DatabaseField
	private String filePath;
	@DatabaseField
	private String fileType;
	@DatabaseField
	private String fileName;
	@DatabaseField
	private long fileSize;
	@DatabaseField
	private String fileSource;
	/**
	 * Kept as a String; TeamFileTable.queryByAll sorts on this text in descending order.
	 */
	@DatabaseField
	private String fileTime;

	/** 0-未下载 1-正在下载 2-已经下载 */
	@DatabaseField
	private int isDowload;
	/** True-暂停 False-下载中 */
	private boolean isPause;
	/** 已完成文件大小 */
	@DatabaseField
	private long completeSize;
	/** 团体ID */
	@DatabaseField
	private String teamID;

	/**
	 * ORMLite uses this to build instances when reading rows. isPause has no column, so every
	 * loaded object starts with it false.
	 */
	public TeamFileModel() {

	}

	/**
	 * Leaves isDowload at 0, which equals UNDOWNLOAD, and teamID at null; set them before storing
	 * if they should differ.
	 */
	public TeamFileModel(String fileID, String filePath, String fileType, String fileName, long fileSize,
			String fileSource, String fileTime, long completeSize) {
		this.fileID = fileID;
		this.filePath = filePath;
		this.fileType = fileType;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.fileSource = fileSource;
		this.fileTime = fileTime;
		this.completeSize = completeSize;
	}

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileSource() {
		return fileSource;
	}

	public void setFileSource(String fileSource) {
		this.fileSource = fileSource;
	}

	public String getFileTime() {
		return fileTime;
	}

	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}

	public long getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	/**
	 * Returns the raw code; compare it with UNDOWNLOAD, DOWNLOADING or DOWNLOADED.
	 */
	public int getIsDowload() {
		return isDowload;
	}

	public void setIsDowload(int isDowload) {
		this.isDowload = isDowload;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public String getTeamID() {
		return teamID;
	}

	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}

}
