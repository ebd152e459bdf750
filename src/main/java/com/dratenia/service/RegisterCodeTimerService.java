/*
 * Runs a 60-second countdown with one-second ticks and sends its messages to the Handler given to
 * setHandler. setHandler must be called before the service starts, because the timer takes the
 * handler at that moment.
 */
package com.dratenia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dratenia.activity.utils.RegisterCodeTimer;

/**
 * 验证码倒计时服务:启动后在 setHandler 给的 Handler 上走 60 秒的倒计时
 */
public class RegisterCodeTimerService extends Service {

	/**
	 * Static so that it can be set before any service instance exists.
	 */
	private static Handler mHandler;
	private RegisterCodeTimer mCodeTimer;

	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mCodeTimer = new RegisterCodeTimer(60 * 1000, 1000, mHandler);
		mCodeTimer.start();
		// If the process is killed, the service is not restarted, so the countdown does not
		// resume.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further messages to the handler once the service is gone.
		if (mCodeTimer != null) {
			mCodeTimer.cancel();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
