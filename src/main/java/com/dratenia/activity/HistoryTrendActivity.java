/*
 * Shows the history trend layout; its only wired control is the reset row, and tapping that row
 * closes the activity.
 */
package com.dratenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dratenia.net.R;

public class HistoryTrendActivity extends Activity implements View.OnClickListener{

	private LinearLayout ll_history_trend_reset;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_historytrend);
		initView();
	}

	private void initView() {
		ll_history_trend_reset=(LinearLayout)findViewById(R.id.ll_history_trend_reset);
		ll_history_trend_reset.setOnClickListener(this);
	}

	/**
	 * Only ll_history_trend_reset is registered in initView, so any other view id falls to the
	 * default branch and is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_history_trend_reset:finish();
			break;
		default:
			break;
		}
	}

}
