/*
 * Holds one group member's user id and position type as plain strings, and defines PositionType,
 * which maps each member role to an integer code.
 */
package com.garvolix.practice.network.http.base;

/**
 * 群组中成员信息
 */
public class TeamMembers {

	private String userID; // 用户id
	private String postionType;// 职务类别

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

	/**
	 * 群组成员定义
	 */
	public enum PositionType {
		Delete(-1), //已经删除的用户
		Normal(1), //普通群组成员
		Admin(2), //管理员
		Leader(9); //群主
		
		private int type;
		
		private PositionType(int type){
			this.type=type;
		}
		
		/**
		 * Returns the code given at declaration; for example, Leader gives 9, and Delete is the
		 * only negative one.
		 */
		public int getValue() {
			return type;
		}
	}
}
