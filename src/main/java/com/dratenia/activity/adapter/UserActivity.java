/*
 * Activity that only shows the act_user layout when created, with no further logic.
 */
package com.dratenia.activity.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.dratenia.net.R;

public class UserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user);
	}
}
