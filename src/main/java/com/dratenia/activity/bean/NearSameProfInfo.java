/*
 * One nearby same-profession post for NearSameProXlvAdapter: nickname, profession, send time,
 * distance and content, all strings with getters and setters; unlike NearProfInfo it carries no
 * sex.
 */
package com.dratenia.activity.bean;

/** 附近的同职业动态 */
public class NearSameProfInfo {

	private String nickName;
	private String prof;
	private String sendTime;
	/**
	 * Text shown as is in the row.
	 */
	private String distance;
	private String content;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
