/*
 * Plain holder for one job posting. It has only setters, with no getters and no ORMLite
 * annotations, so it is neither read back here nor stored.
 */
package com.garvolix.practice.db.find.job;

/**
 * 招聘信息
 */
public class JobModel {
	private String uuid;
	private String title;
	private String company;
	private String position;
	private String place;

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
