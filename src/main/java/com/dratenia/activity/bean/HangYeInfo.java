/*
 * Plain holder of three public strings, id, name and parentId, each null until assigned.
 */
package com.dratenia.activity.bean;

public class HangYeInfo {

	public String id;
	public String name;
	public String parentId;
}
