/*
 * ORMLite entity for one comment on a show, keyed by commentID. actID links it to its
 * ActivityModel, and ActivityTable.fill loads comments by that column.
 */
package com.garvolix.practice.db.jobshow;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 秀的评论
 */
@DatabaseTable
public class CommentModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Caller-supplied primary key, so a comment saved again with the same commentID maps to the
	 * existing row.
	 */
	@DatabaseField(id = true)
	private String commentID;
	@DatabaseField
	private String actID;
	@DatabaseField
	private String commentContent;
	@DatabaseField
	private String commentUserID;
	@DatabaseField
	private String commentUserName;
	@DatabaseField
	private String commentUserImageUrl;
	@DatabaseField
	private String commentToUserName;
	@DatabaseField
	private String commentToUserImageUrl;
	/**
	 * Stored as text, unlike MessageModel, where createOn is a long.
	 */
	@DatabaseField
	private String createOn;

	public String getCommentID() {
		return commentID;
	}

	public String getActID() {
		return actID;
	}

	public void setActID(String actID) {
		this.actID = actID;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentUserID() {
		return commentUserID;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public String getCommentUserImageUrl() {
		return commentUserImageUrl;
	}

	public String getCommentToUserName() {
		return commentToUserName;
	}

	public String getCommentToUserImageUrl() {
		return commentToUserImageUrl;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}
}
