/*
 * Reads and writes strings in the private "userInfo" preferences file. getInstance builds a new
 * wrapper on every call, so all state lives in the file itself.
 */
package com.dratenia.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息的存取,与登陆、注册页面同用 "userInfo" 文件
 */
public class ShareprefrenceUtils {

	private SharedPreferences sp;

	private ShareprefrenceUtils(Context context) {
		sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	public static ShareprefrenceUtils getInstance(Context context) {
		return new ShareprefrenceUtils(context);
	}

	/** 没有时返回 "" */
	public String getUserInfo(String key) {
		return sp.getString(key, "");
	}

	public void setUserInfo(String key, String value) {
		// commit writes synchronously, so a value is readable right away, even through a different
		// instance.
		sp.edit().putString(key, value).commit();
	}
}
