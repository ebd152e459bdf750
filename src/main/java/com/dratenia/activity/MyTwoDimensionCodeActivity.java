/*
 * Shows the user's own QR code screen; clicking its back view finishes the activity.
 */
package com.dratenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dratenia.net.R;

/** 我的二维码 */
public class MyTwoDimensionCodeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_twodimensioncode);
		// Only the back view is wired to onClick, so onClick needs no id check.
		findViewById(R.id.ll_mydemissioncode_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
