/*
 * Holds one job position record as plain mutable state. Each private field is read and written
 * only through its matching getter and setter. Those methods add no validation and no derived
 * values, and leave Java's defaults (null for strings and the list, 0 for numbers) in place until
 * set. Nothing ties related fields together: the publisher's company fields and the position's
 * company fields are stored separately and may differ, so a caller filling the model must set each
 * pair itself.
 */
package com.garvolix.practice.network.http.base;

import java.util.List;

/**
 * 岗位Model信息
 */
public class PositionModel {
	private String positionID;	//岗位ID
	private String positionName;//岗位名称
	private String workingPlace;//工作地点
	private String highestDegree;//学历要求
	/**
	 * Stored as a bare int with no range checked here; an unset instance reports 0, which callers
	 * cannot tell apart from an explicitly set 0.
	 */
	private int positionType;//岗位类型
	/**
	 * Held by reference: setPositionBlips keeps the caller's list and getPositionBlips hands back
	 * that same list, so adding to the returned list changes this model. It stays null until set,
	 * so callers iterating it must check first.
	 */
	private List<PositionBlip> positionBlips;//岗位标签集合
	private String publisherID;//发布者用户ID
	private String publisherImgUrl;//发布者头像
	private String publisherDuty;//发布者职务
	private String publisherUserName;//发布者姓名
	private String publisherOwnedCompanyID;//发布者公司ID
	private String publisherOwnedCompanyName;//发布者公司名称
	/**
	 * A long with no unit or conversion applied here; the getter returns exactly the value the
	 * setter was given.
	 */
	private long publishDate;//发布时间
	private String positionOwnedCompanyID;//岗位公司ID
	private String positionOwnedCompanyName;//岗位公司名称
	private String companyAddress; //公司地址
	private String positionDescription;//岗位描述
	/**
	 * Both counters are plain ints that change only through their setters; nothing here increments
	 * them.
	 */
	private int deliverCount;//投递数量
	private int lookedCount;//浏览数量
	/**
	 * The salary text and its int level are set separately and never checked against each other,
	 * so a model can carry a level that does not match the text.
	 */
	private String positionSalary;//岗位薪酬
	private int positionSalaryLevel;//岗位薪酬等级
	private String positionOwnedCompanyLogoURL;//岗位公司图片
	
	public String getPositionID() {
		return positionID;
	}
	public void setPositionID(String positionID) {
		this.positionID = positionID;
	}
	public String getPositionName() {
		return positionName;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	public String getWorkingPlace() {
		return workingPlace;
	}
	public void setWorkingPlace(String workingPlace) {
		this.workingPlace = workingPlace;
	}
	public String getHighestDegree() {
		return highestDegree;
	}
	public void setHighestDegree(String highestDegree) {
		this.highestDegree = highestDegree;
	}
	public int getPositionType() {
		return positionType;
	}
	public void setPositionType(int positionType) {
		this.positionType = positionType;
	}
	public List<PositionBlip> getPositionBlips() {
		return positionBlips;
	}
	public void setPositionBlips(List<PositionBlip> positionBlips) {
		this.positionBlips = positionBlips;
	}
	public String getPublisherID() {
		return publisherID;
	}
	public void setPublisherID(String publisherID) {
		this.publisherID = publisherID;
	}
	public String getPublisherImgUrl() {
		return publisherImgUrl;
	}
	public void setPublisherImgUrl(String publisherImgUrl) {
		this.publisherImgUrl = publisherImgUrl;
	}
	public String getPublisherDuty() {
		return publisherDuty;
	}
	public void setPublisherDuty(String publisherDuty) {
		this.publisherDuty = publisherDuty;
	}
	public String getPublisherUserName() {
		return publisherUserName;
	}
	public void setPublisherUserName(String publisherUserName) {
		this.publisherUserName = publisherUserName;
	}
	public String getPublisherOwnedCompanyID() {
		return publisherOwnedCompanyID;
	}
	public void setPublisherOwnedCompanyID(String publisherOwnedCompanyID) {
		this.publisherOwnedCompanyID = publisherOwnedCompanyID;
	}
	public String getPublisherOwnedCompanyName() {
		return publisherOwnedCompanyName;
	}
	public void setPublisherOwnedCompanyName(String publisherOwnedCompanyName) {
		this.publisherOwnedCompanyName = publisherOwnedCompanyName;
	}
	public long getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(long publishDate) {
		this.publishDate = publishDate;
	}
	public String getPositionOwnedCompanyID() {
		return positionOwnedCompanyID;
	}
	public void setPositionOwnedCompanyID(String positionOwnedCompanyID) {
		this.positionOwnedCompanyID = positionOwnedCompanyID;
	}
	public String getPositionOwnedCompanyName() {
		return positionOwnedCompanyName;
	}
	public void setPositionOwnedCompanyName(String positionOwnedCompanyName) {
		this.positionOwnedCompanyName = positionOwnedCompanyName;
	}
	public String getPositionDescription() {
		return positionDescription;
	}
	public void setPositionDescription(String positionDescription) {
		this.positionDescription = positionDescription;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public int getDeliverCount() {
		return deliverCount;
	}
	public void setDeliverCount(int deliverCount) {
		this.deliverCount = deliverCount;
	}
	public int getLookedCount() {
		return lookedCount;
	}
	public void setLookedCount(int lookedCount) {
		this.lookedCount = lookedCount;
	}
	public String getPositionSalary() {
		return positionSalary;
	}
	public void setPositionSalary(String positionSalary) {
		this.positionSalary = positionSalary;
	}
	public int getPositionSalaryLevel() {
		return positionSalaryLevel;
	}
	public void setPositionSalaryLevel(int positionSalaryLevel) {
		this.positionSalaryLevel = positionSalaryLevel;
	}
	public String getPositionOwnedCompanyLogoURL() {
		return positionOwnedCompanyLogoURL;
	}
	public void setPositionOwnedCompanyLogoURL(String positionOwnedCompanyLogoURL) {
		// Stores the logo address as given; no URL form is checked.
		this.positionOwnedCompanyLogoURL = positionOwnedCompanyLogoURL;
	}
	
	
}
