/*
 * Data for one row of the activity feed list. The row kind is fixed at construction from
 * DynamicAdapter.ViewType, and every other field is filled through setters after creation. The
 * field notes split comment data between commentList, which holds all comments for a post row, and
 * commentModel, which holds the single comment for a comment row.
 */
package com.garvolix.practice.ui.main.jobshow.model;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.practice.db.jobshow.ActivityUserModel;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;

import java.util.List;

/**
 * 动态列表的一行：行类型加上动态（或评论）的数据
 */
public class DynamicModel {
	/**
	 * Only the constructor sets it, so a model cannot change its row kind; a row of another kind
	 * needs a new object.
	 */
	private DynamicAdapter.ViewType viewType;
	/** 动态ID */
	private String actID;
	/** 发布人头像 */
	private String actUserImageUrl;
	/** 动态描述 */
	private String actDescription;
	/** 动态图片 */
	private String actImageUrl;
	/** 动态类型 */
	private String actType;
	/** 发布人ID */
	private String createBy;
	/** 发布人 */
	private String creator;
	/** 发布时间（已格式化） */
	private String createOn;
	/** 是否已赞 */
	private boolean like;
	/** 隐私 */
	private int privacy;
	/** 价格信息 */
	private String priceInfo;
	/** 点赞数 */
	private int actLikeCount;
	/** 评论数 */
	private int actCommentCount;
	/** 话题ID */
	private String topicID;
	/** 话题名 */
	private String topicName;
	/** 点赞用户 */
	private List<ActivityUserModel> actLikeUser;
	/** 图片标签 */
	private List<TagInfoModel> actTags;
	/** 全部评论（动态行） */
	private List<CommentModel> commentList;
	/** 本行评论（评论行） */
	private CommentModel commentModel;
	/** 描述是否展开 */
	private boolean spread;

	/**
	 * Every field except the view type starts at its Java default: strings, lists and commentModel
	 * are null, counts are 0, and like and spread are false. Callers must set whatever the row
	 * displays.
	 */
	public DynamicModel(DynamicAdapter.ViewType viewType) {
		this.viewType = viewType;
	}

	public DynamicAdapter.ViewType getViewType() {
		return viewType;
	}

	public String getActID() {
		return actID;
	}

	public void setActID(String actID) {
		this.actID = actID;
	}

	public String getActUserImageUrl() {
		return actUserImageUrl;
	}

	public void setActUserImageUrl(String actUserImageUrl) {
		this.actUserImageUrl = actUserImageUrl;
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

	/**
	 * actType and privacy can be set but have no getters in this class, so they are only stored.
	 */
	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	/**
	 * like and actLikeCount are separate fields; changing one through its setter leaves the other
	 * as it was.
	 */
	public boolean getLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public String getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(String priceInfo) {
		this.priceInfo = priceInfo;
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

	/**
	 * The list getters return the stored reference, and the setters store the caller's list as
	 * given, so changes made through either side are seen by the other.
	 */
	public List<ActivityUserModel> getActLikeUser() {
		return actLikeUser;
	}

	public void setActLikeUser(List<ActivityUserModel> actLikeUser) {
		this.actLikeUser = actLikeUser;
	}

	public List<TagInfoModel> getActTags() {
		return actTags;
	}

	public void setActTags(List<TagInfoModel> actTags) {
		this.actTags = actTags;
	}

	public List<CommentModel> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentModel> commentList) {
		this.commentList = commentList;
	}

	public CommentModel getCommentModel() {
		return commentModel;
	}

	public void setCommentModel(CommentModel commentModel) {
		this.commentModel = commentModel;
	}

	/**
	 * Kept on the model rather than in a view, so the expanded state lasts beyond any single row
	 * view that shows it.
	 */
	public boolean isSpread() {
		return spread;
	}

	public void setSpread(boolean spread) {
		this.spread = spread;
	}
}
