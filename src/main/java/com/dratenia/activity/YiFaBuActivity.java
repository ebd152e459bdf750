/*
 * Lists the current user's own published posts: onCreate reads the stored userId, a background
 * thread fetches and parses the list, and the result comes back to handler as a Message.
 * handleMessage runs on the main thread and wraps the list in a new YiFaBuAdapter, so each
 * delivery replaces the whole list. listView is looked up before the thread starts, so it is set
 * when the message arrives.
 */
package com.dratenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.dratenia.activity.adapter.YiFaBuAdapter;
import com.dratenia.activity.bean.YiFaBuInfo;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.activity.utils.ToolsJsonDatas;
import com.dratenia.net.R;

import java.util.ArrayList;

/**
 * 我的已发布
 */
public class YiFaBuActivity extends Activity implements View.OnClickListener {

	private ListView listView;

	/**
	 * Created during field setup on the main thread, so setAdapter runs on the UI thread as views
	 * require.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			listView.setAdapter(new YiFaBuAdapter(YiFaBuActivity.this, (ArrayList<YiFaBuInfo>) msg.obj));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_yifabu);
		listView = (ListView) findViewById(R.id.fra_yifabu_xlistview);
		findViewById(R.id.ll_yifabu_trend_reset).setOnClickListener(this);
		// Final so the anonymous thread can capture it; it becomes the last path segment of the
		// request.
		final String userId = ShareprefrenceUtils.getInstance(this).getUserInfo("userId");
		new Thread() {
			public void run() {
				Message msg = Message.obtain();
				msg.obj = ToolsJsonDatas.getYifabuBeanList("http://203.0.113.10:8080/zw/rest/dynamic/" + userId);
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
