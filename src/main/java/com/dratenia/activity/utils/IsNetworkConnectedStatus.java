/*
 * Reports whether a network is up by asking ConnectivityManager for the active network.
 */
package com.dratenia.activity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 判断网络是否连接 */
public class IsNetworkConnectedStatus {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which gives false instead of an exception.
		return info != null && info.isConnected();
	}
}
