/*
 * One of the user's own published posts, handed to YiFaBuAdapter; send date and send time are kept
 * in separate fields, and only date and content have setters.
 */
package com.dratenia.activity.bean;

/** 我的已发布 */
public class YiFaBuInfo {

	private String nickName;
	private String sex;
	private String prof;
	private String sendDate;
	private String sendTime;
	private String content;

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getProf() {
		return prof;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
