/*
 * One nearby profession post for NearProXlvAdapter: nickname, sex code, profession, send time and
 * content, all strings with getters and setters.
 */
package com.dratenia.activity.bean;

/** 附近的职业动态 */
public class NearProfInfo {

	private String nickName;
	/**
	 * "0" or "1" selects the icon in RowListAdapter.showSex.
	 */
	private String sex;
	private String prof;
	private String sendTime;
	private String content;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProf() {
		return prof;
	}

	public void setProf(String prof) {
		this.prof = prof;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
