/*
 * Shows the feedback layout; only the back view is wired to onClick, so a click there finishes the
 * activity.
 */
package com.dratenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dratenia.net.R;

/** 意见反馈 */
public class FeedBackActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
		findViewById(R.id.ll_feedback_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
