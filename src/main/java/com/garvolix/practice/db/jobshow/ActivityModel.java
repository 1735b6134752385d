/*
 * ORMLite entity for one cached show, keyed by actID. Annotated fields are columns. actLikeUser,
 * actTags and actComments have no annotation, so they are never stored in this row; ActivityTable
 * fills them from their own tables on read. isRecommend, isFriend and teamIDs record which lists
 * the show belongs to, and ActivityTable merges and clears them.
 */
package com.garvolix.practice.db.jobshow;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 秀
 */
@DatabaseTable
public class ActivityModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Caller-supplied primary key; ActivityTable.insertOrUpdate looks up the cached row by this
	 * value.
	 */
	@DatabaseField(id = true)
	private String actID;
	@DatabaseField
	private String actType;
	@DatabaseField
	private String actDescription;
	@DatabaseField
	private String actImageUrl;
	@DatabaseField
	private String actUserImageUrl;
	@DatabaseField
	private int actLikeCount;
	@DatabaseField
	private int actCommentCount;
	/**
	 * Not a column: ActivityTable.fill sets it from the rows in the ActivityUserModel table whose
	 * actID matches.
	 */
	private List<ActivityUserModel> actLikeUser;
	private List<TagModel> actTags;
	private List<CommentModel> actComments;
	@DatabaseField
	private String createBy;
	/**
	 * Kept as text, and ActivityTable sorts on it in descending order, so the order comes from
	 * string comparison rather than date value.
	 */
	@DatabaseField
	private String createOn;
	@DatabaseField
	private String creator;
	@DatabaseField
	private boolean like;
	@DatabaseField
	private String priceInfo;
	@DatabaseField
	private int privacy;
	@DatabaseField
	private String topicID;
	@DatabaseField
	private String topicName;
	/**
	 * The column takes the field name, which ActivityTable.FIELD_ISRECOMMEND must match for its
	 * filters to work.
	 */
	@DatabaseField
	private boolean isRecommend;
	@DatabaseField
	private boolean isFriend;
	/**
	 * ActivityTable matches this with LIKE '%value%', so a stored value counts as a match when it
	 * contains the queried text anywhere.
	 */
	@DatabaseField
	private String teamIDs;

	public String getActID() {
		return actID;
	}

	public void setActID(String actID) {
		this.actID = actID;
	}

	public String getActType() {
		return actType;
	}

	public String getActDescription() {
		return actDescription;
	}

	public String getActImageUrl() {
		return actImageUrl;
	}

	public String getActUserImageUrl() {
		return actUserImageUrl;
	}

	public int getActLikeCount() {
		return actLikeCount;
	}

	public int getActCommentCount() {
		return actCommentCount;
	}

	public List<ActivityUserModel> getActLikeUser() {
		return actLikeUser;
	}

	public void setActLikeUser(List<ActivityUserModel> actLikeUser) {
		this.actLikeUser = actLikeUser;
	}

	public List<TagModel> getActTags() {
		return actTags;
	}

	public void setActTags(List<TagModel> actTags) {
		this.actTags = actTags;
	}

	public List<CommentModel> getActComments() {
		return actComments;
	}

	public void setActComments(List<CommentModel> actComments) {
		this.actComments = actComments;
	}

	public String getCreateBy() {
		return createBy;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	public String getCreator() {
		return creator;
	}

	public boolean getLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getPriceInfo() {
		return priceInfo;
	}

	public int getPrivacy() {
		return privacy;
	}

	public String getTopicID() {
		return topicID;
	}

	public String getTopicName() {
		return topicName;
	}

	public boolean getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public boolean getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public String getTeamIDs() {
		return teamIDs;
	}

	public void setTeamIDs(String teamIDs) {
		this.teamIDs = teamIDs;
	}
}
