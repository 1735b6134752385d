/*
 * Plain holder for one user's statistics, with a getter and setter for each field.
 */
package com.garvolix.practice.network.http.user.getUserStatistics;

public class UserStatistics {
	
	private String userID;
	/**
	 * GetUserStatisticsBinding copies only followCount and favoritesCount into UserConfig.
	 */
	private int prenticeCount;
	private int followCount;
	private int favoritesCount; 
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public int getPrenticeCount() {
		return prenticeCount;
	}
	public void setPrenticeCount(int prenticeCount) {
		this.prenticeCount = prenticeCount;
	}
	public int getFollowCount() {
		return followCount;
	}
	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
	public int getFavoritesCount() {
		return favoritesCount;
	}
	public void setFavoritesCount(int favoritesCount) {
		this.favoritesCount = favoritesCount;
	}
}
