/*
 * ORMLite entity for one user's like on a show, with a generated row id. actID links it to
 * ActivityModel, and together with userName it forms the pair that ActivityUserTable checks to
 * avoid storing a like twice.
 */
package com.garvolix.practice.db.jobshow;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 秀的点赞用户
 */
@DatabaseTable
public class ActivityUserModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String actID;
	@DatabaseField
	private String userID;
	@DatabaseField
	private String userName;

	public String getActID() {
		return actID;
	}

	public void setActID(String actID) {
		this.actID = actID;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
