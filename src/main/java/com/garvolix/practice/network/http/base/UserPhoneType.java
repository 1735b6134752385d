/*
 * Pairs each phone kind with its integer code: Private is 0, Public is 1.
 */
package com.garvolix.practice.network.http.base;

public enum UserPhoneType {

	/**
	 * 私有的 : 0 -- 公共的 : 1
	 */
	Private(0), Public(1);

	private int type;

	private UserPhoneType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

}
