/*
 * Turns CountDownTimer callbacks into Handler messages whose obj is display text. IN_RUNNING
 * carries the whole seconds left; END_RUNNING carries the button text.
 */
package com.dratenia.activity.utils;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 获取验证码的倒计时:每秒发送 IN_RUNNING 和剩余秒数,结束时发送 END_RUNNING
 */
public class RegisterCodeTimer extends CountDownTimer {

	public static final int IN_RUNNING = 1001;
	public static final int END_RUNNING = 1002;
	/**
	 * Must not be null, because every tick and the finish post through it.
	 */
	private Handler mHandler;

	public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		mHandler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59,400 ms left shows as "59秒".
		mHandler.obtainMessage(IN_RUNNING, millisUntilFinished / 1000 + "秒").sendToTarget();
	}

	@Override
	public void onFinish() {
		mHandler.obtainMessage(END_RUNNING, "获取验证码").sendToTarget();
	}
}
