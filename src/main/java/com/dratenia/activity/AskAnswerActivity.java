/*
 * Hosts Frg_Same_Prof_Send_Ask in the window's content area, with no layout of its own, and keeps
 * the occupation id that is posted to handler1.
 */
package com.dratenia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.dratenia.activity.fragment.Frg_Same_Prof_Send_Ask;

/**
 * 问答:显示同职业提问页,handler1 接收选中的职业 id
 */
public class AskAnswerActivity extends FragmentActivity {

	String occupationId;

	/**
	 * Built during field setup on the main thread, so its messages are handled there; msg.obj must
	 * be a String or the cast throws.
	 */
	public Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			occupationId = (String) msg.obj;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new Frg_Same_Prof_Send_Ask()).commit();
	}
}
