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
	private List<ActivityUserModel> actLikeUser;
	private List<TagModel> actTags;
	private List<CommentModel> actComments;
	@DatabaseField
	private String createBy;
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
	@DatabaseField
	private boolean isRecommend;
	@DatabaseField
	private boolean isFriend;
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

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getActDescription() {
		return actDescription;
	}

	public void setActDescription(String actDescription) {
		this.actDescription = actDescription;
	}

	public String getActImageUrl() {
		return actImageUrl;
	}

	public void setActImageUrl(String actImageUrl) {
		this.actImageUrl = actImageUrl;
	}

	public String getActUserImageUrl() {
		return actUserImageUrl;
	}

	public void setActUserImageUrl(String actUserImageUrl) {
		this.actUserImageUrl = actUserImageUrl;
	}

	public int getActLikeCount() {
		return actLikeCount;
	}

	public void setActLikeCount(int actLikeCount) {
		this.actLikeCount = actLikeCount;
	}

	public int getActCommentCount() {
		return actCommentCount;
	}

	public void setActCommentCount(int actCommentCount) {
		this.actCommentCount = actCommentCount;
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

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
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

	public void setCreator(String creator) {
		this.creator = creator;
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

	public void setPriceInfo(String priceInfo) {
		this.priceInfo = priceInfo;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public String getTopicID() {
		return topicID;
	}

	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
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
