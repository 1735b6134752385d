/*
 * Checks that a password is 6 to 12 word characters; a null password throws.
 */
package com.garvolix.practice.utils;

public class PwdFormatUtils {
	/**
	 * 6-12位字母、数字或下划线
	 */
	public static boolean isFormatCorrect(String password) {
		String regex = "^\\w{6,12}$";
		return password.matches(regex);
	}
}
