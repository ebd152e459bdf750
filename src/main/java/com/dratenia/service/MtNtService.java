/*
 * Listens for connectivity-change broadcasts with a NetReceiver for as long as the service exists.
 * The receiver is registered in onCreate and unregistered in onDestroy. The service is only
 * started, never bound, since onBind returns null.
 */
package com.dratenia.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.dratenia.activity.receiver.NetReceiver;

/**
 * 网络监听服务:运行期间注册 NetReceiver 接收网络变化
 */
public class MtNtService extends Service {

	private NetReceiver netReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		netReceiver = new NetReceiver();
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Unregistering a receiver that was never
		// registered would throw IllegalArgumentException.
		unregisterReceiver(netReceiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
