/*
 * Holds a user's id and name with getters and setters, plus head image and quotation values that
 * can be set but not read through this class.
 */
package com.dratenia.activity.bean;

/** 用户信息 */
public class UserInfo {

	private String userId;
	private String username;
	private String headImg;
	private String quotation;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setQuotation(String quotation) {
		this.quotation = quotation;
	}
}
