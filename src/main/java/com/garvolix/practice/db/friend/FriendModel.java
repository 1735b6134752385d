/*
 * ORMLite entity for one friend in friend_table, keyed by userID. The no-arg constructor lets
 * ORMLite build rows, and the full constructor is for callers.
 */
package com.garvolix.practice.db.friend;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 好友，按userID保存在friend_table
 */
@DatabaseTable(tableName = "friend_table")
public class FriendModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes userID a caller-supplied primary key, so two friends with the same userID
	 * map to one row.
	 */
	@DatabaseField(id = true)
	private String userID;
	@DatabaseField
	private String userName;
	/**
	 * The column name stays userImgUrl, while its accessors are named getUserHeaderUrl and
	 * setUserHeaderUrl.
	 */
	@DatabaseField
	private String userImgUrl;
	@DatabaseField
	private String userPhone;
	/**
	 * Stored and returned as given; nothing in this class derives it from userName.
	 */
	@DatabaseField
	private String userNameFrist;
	@DatabaseField
	private String imUserName;

	public FriendModel() {
	}

	public FriendModel(String userID, String userName, String userImgUrl, String userPhone,
			String userNameFrist, String imUserName) {
		this.userID = userID;
		this.userName = userName;
		this.userImgUrl = userImgUrl;
		this.userPhone = userPhone;
		this.userNameFrist = userNameFrist;
		this.imUserName = imUserName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserHeaderUrl() {
		return userImgUrl;
	}

	public void setUserHeaderUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserNameFrist() {
		return userNameFrist;
	}

	public void setUserNameFrist(String userNameFrist) {
		this.userNameFrist = userNameFrist;
	}

	public String getImUserName() {
		return imUserName;
	}

	public void setImUserName(String imUserName) {
		this.imUserName = imUserName;
	}
}
