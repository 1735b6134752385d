/*
 * Pairs a user id with a position held as a string, while the nested PositionType gives numeric
 * codes (-1, 1, 2, 9), so the string and getValue's int must be converted before they can be
 * compared.
 */
package com.garvolix.practice.network.http.base;

public class TeamMemberType {
	private String userID;
	private String postionType;
	
	public enum PositionType {
		Delete(-1),Normal(1),Admin(2),Leader(9);
		private int type;
		private PositionType(int type){
			this.type = type;
		}
		
		public int getValue() {
			return type;
		}
	}
	
	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	public String getPostionType() {
		return postionType;
	}

	public void setPostionType(String postionType) {
		this.postionType = postionType;
	}

}
