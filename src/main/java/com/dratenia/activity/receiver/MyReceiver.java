/*
 * Starts MtNtService on every broadcast it receives; if the service is already running, Android
 * calls its onStartCommand again rather than creating a second instance.
 */
package com.dratenia.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratenia.service.MtNtService;

/**
 * 每分钟的 TIME_TICK 都再启动网络监听服务,登陆页停止服务后它仍在运行
 */
public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, MtNtService.class));
	}
}
