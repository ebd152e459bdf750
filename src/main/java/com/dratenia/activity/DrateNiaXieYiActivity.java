/*
 * Shows the user agreement layout; its main text view is the only view wired to onClick, so
 * tapping that text closes the screen.
 */
package com.dratenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dratenia.net.R;

/** 用户协议:显示 text_app_xieyi */
public class DrateNiaXieYiActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zhiwangxieyi);
		findViewById(R.id.tv_main_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
