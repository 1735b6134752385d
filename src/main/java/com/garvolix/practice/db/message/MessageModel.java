/*
 * ORMLite entity for one notification, keyed by noticeID, with fields set one by one through
 * setters. Several fields have a setter but no getter here, so they are written and stored but are
 * read back only through ORMLite itself.
 */
package com.garvolix.practice.db.message;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 消息通知
 */
@DatabaseTable
public class MessageModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Caller-supplied primary key; storing a notice with an existing noticeID targets that same
	 * row.
	 */
	@DatabaseField(id = true)
	private String noticeID;
	@DatabaseField
	private String noticeTitle;
	@DatabaseField
	private String noticeContent;
	@DatabaseField
	private String noticeType;
	@DatabaseField
	private String fromUserID;
	@DatabaseField
	private String fromUserName;
	@DatabaseField
	private String fromUserImageUrl;
	@DatabaseField
	private String relativeID;
	@DatabaseField
	private String relativeName;
	/**
	 * Stored as a long, unlike the text createOn in CommentModel and ActivityModel, so it orders
	 * numerically.
	 */
	@DatabaseField
	private long createOn;
	/**
	 * noticeType is text and type is an int. They are separate columns, and this class gives no
	 * meaning to the values of either.
	 */
	@DatabaseField
	private int type;

	public void setNoticeID(String noticeID) {
		this.noticeID = noticeID;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getFromUserID() {
		return fromUserID;
	}

	public void setFromUserID(String fromUserID) {
		this.fromUserID = fromUserID;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getFromUserImageUrl() {
		return fromUserImageUrl;
	}

	public void setFromUserImageUrl(String fromUserImageUrl) {
		this.fromUserImageUrl = fromUserImageUrl;
	}

	public String getRelativeID() {
		return relativeID;
	}

	public void setRelativeID(String relativeID) {
		this.relativeID = relativeID;
	}

	public String getRelativeName() {
		return relativeName;
	}

	public void setRelativeName(String relativeName) {
		this.relativeName = relativeName;
	}

	public void setCreateOn(long createOn) {
		this.createOn = createOn;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
