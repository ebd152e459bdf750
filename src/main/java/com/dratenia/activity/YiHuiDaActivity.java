/*
 * Shows the "my answered" layout; clicking its reset view finishes the activity.
 */
package com.dratenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dratenia.net.R;

/** 我的已回答 */
public class YiHuiDaActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_yihuida);
		// The only view given this listener, so any onClick comes from it.
		findViewById(R.id.ll_yihuida_trend_reset).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
