/*
 * Persists a team notice through ORMLite, keyed by noticeID, which is set by the caller rather
 * than generated. Read state (isRead and readedNum) can be changed after loading and is stored
 * with the row, while showDelete lives only in memory.
 */
package com.garvolix.practice.db.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 团队通知
 */
@DatabaseTable
public class TeamNotifyModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private String noticeID;
	@DatabaseField
	private String noticeTitle;
	@DatabaseField
	private String noticeContent;
	@DatabaseField
	private int noticeFileCount;
	@DatabaseField
	private String publishTime;
	@DatabaseField
	private String publisher;
	@DatabaseField
	private String teamID;
	@DatabaseField
	private long groupId;
	/**
	 * A String rather than a boolean; setIsRead stores whatever text it is given.
	 */
	@DatabaseField
	private String isRead;
	@DatabaseField
	private long readedNum;
	private boolean showDelete;

	public String getNoticeID() {
		return noticeID;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public int getNoticeFileCount() {
		return noticeFileCount;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getTeamID() {
		return teamID;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public long getReadedNum() {
		return readedNum;
	}

	public void setReadedNum(long readedNum) {
		this.readedNum = readedNum;
	}

	public boolean isShowDelete() {
		return showDelete;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}
}
