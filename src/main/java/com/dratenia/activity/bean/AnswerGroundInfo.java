/*
 * Holds one question-ground user, nickname, sex code and profession, read by AnswerGroundAdapter;
 * the id has a setter only.
 */
package com.dratenia.activity.bean;

/** 问答广场的用户 */
public class AnswerGroundInfo {

	private String agInfo_Id;
	private String nickName;
	/**
	 * "0" or "1", as read by RowListAdapter.showSex.
	 */
	private String sex;
	private String prof;

	public void setAgInfo_Id(String agInfo_Id) {
		this.agInfo_Id = agInfo_Id;
	}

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
}
