/*
 * Carries the message text of a login response through its getter.
 */
package com.dratenia.activity.bean;

/** 登陆返回的信息 */
public class LoginBackInfo {

	private String message;

	public String getMessage() {
		return message;
	}
}
