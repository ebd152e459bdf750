/*
 * Settings screen that shows act_setup; clicking its back view finishes the activity.
 */
package com.dratenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dratenia.net.R;

/** 设置 */
public class SetUpActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setup);
		// The only view given this listener, so every onClick comes from it.
		findViewById(R.id.ll_setup_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
