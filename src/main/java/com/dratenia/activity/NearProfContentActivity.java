/*
 * Shows the act_nearprofcontent layout and nothing else, with no state or input handling.
 */
package com.dratenia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dratenia.net.R;

public class NearProfContentActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		
 		setContentView(R.layout.act_nearprofcontent);
 	}
}
