/*
 * Holds one followed user's post for YiGuanZhuAdapter: nickname, sex code, profession, distance,
 * send time and contents, all as strings; the id has a setter but no getter.
 */
package com.dratenia.activity.bean;

/** 关注的用户 */
public class GuanzhuInfo {

	private String guanzhu_Id;
	private String nickname;
	/**
	 * "0" or "1" picks the icon; other values leave the row's icon unchanged.
	 */
	private String sex;
	private String prof;
	/**
	 * Kept as text and shown as given, with no unit added.
	 */
	private String distance;
	private String sendTime;
	private String contents;

	public void setGuanzhu_Id(String guanzhu_Id) {
		this.guanzhu_Id = guanzhu_Id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
