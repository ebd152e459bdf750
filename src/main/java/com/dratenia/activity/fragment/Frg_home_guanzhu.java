package com.dratenia.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dratenia.activity.adapter.YiGuanZhuAdapter;
import com.dratenia.activity.application.MyApplication;
import com.dratenia.activity.bean.GuanzhuInfo;
import com.dratenia.activity.customview.XListView;
import com.dratenia.activity.utils.HttpUtilsPost;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Followed-users list that uses the same interest-list request as the answer ground.
 */
public class Frg_home_guanzhu extends Fragment implements XListView.IReflashListener,XListView.ILoadListener{
	
    private Context context;
    ArrayList<GuanzhuInfo> datas;
    int current = 1;// 要取的页
	private XListView listView;
	private YiGuanZhuAdapter adapter;
	private GuanzhuInfo info;
	Handler handler=new Handler(){
	    	public void handleMessage(Message msg) {
	    		switch (msg.what) {
				case 0:
					// adapter exists by now, since showList runs in onCreateView on the main
					// thread before this message is handled. msg.obj is the list the worker filled.
					datas = (ArrayList<GuanzhuInfo>) msg.obj;
					adapter.onDataChange(datas);
					break;
				case 1:
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
					break;
	
				default:
					break;
				}
	    	};
		};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.frag_home_guanzhu, container, false);
		initView(view);
		// Only starts the request; showList below binds the adapter to the still-empty list.
		setData();
		showList(datas);
		return view;
	}
	
	private void showList(ArrayList<GuanzhuInfo> datas2) {
		// 新的列表视图(还没有adapter)才建adapter和监听
		if (listView.getAdapter()==null) {
			listView.setReflashListener(this );
			listView.setILoadListener(this);
			adapter = new YiGuanZhuAdapter(context, datas);
			listView.setAdapter(adapter);
		}else {
			adapter.onDataChange(datas);
		}
		
	}
	private void setData() {
		// Page 1 starts a new list; a later page keeps the rows of the pages before it. The worker
		// fills its own list, and message 0 hands it to datas and the adapter.
		if (current == 1) {
			datas = new ArrayList<GuanzhuInfo>();
		}
		final ArrayList<GuanzhuInfo> list = new ArrayList<GuanzhuInfo>(datas.subList(0, (current - 1) * MyApplication.PAGENUM));
		final int page = current;
		//获取数据
		new Thread(){
			public void run() {
				try {
					String userId = ShareprefrenceUtils.getInstance(context).getUserInfo("userId");
					
				String reqUrl="http://203.0.113.10:8080/zw/rest/friend/interestlist";
				JSONObject json=new JSONObject();
				json.put("userId", userId);
				// 每页20行
				json.put("current", page);
				json.put("rowCount", MyApplication.PAGENUM);
				json.put("page", true);
				
				String temp=HttpUtilsPost.doPost(reqUrl, json);
				
				//得到好友列表
				try {
					JSONObject jsonTemp=new JSONObject(temp);
					JSONArray jsonArray=jsonTemp.getJSONArray("formList");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object=jsonArray.getJSONObject(i);
						GuanzhuInfo info=new GuanzhuInfo();
						info.setGuanzhu_Id(object.getString("userId"));
						info.setNickname(object.getString("username"));
						info.setSex(object.getString("sex"));
						info.setProf(object.getString("occupation"));
						info.setDistance(object.getString("distance"));
						// "dynamic" holds the send time and the content, separated by "@#"
						String []  dynamicParts=object.getString("dynamic").split("@#");
						// For example "10:30@#hello" gives send time "10:30" and content "hello".
						// A user without posts has an empty value and shows no time and no content.
						info.setSendTime(dynamicParts[0]);
						info.setContents(dynamicParts.length > 1 ? dynamicParts[1] : "");
						
						list.add(info);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
				}
				// Sent even after a parse failure, which shows the rows added so far.
				handler.obtainMessage(0, list).sendToTarget();
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
				}
				

			};
		}.start();
	}
	private void initView(View view) {
		listView=(XListView) view.findViewById(R.id.fra_yiguanzhu_xlistview);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onLoad() {
		Handler handler=new Handler();
		// After 2000 ms loads the page after the full pages shown; loadComplete does not wait for
		// the response.
		handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				current = datas.size() / MyApplication.PAGENUM + 1;
				setData();
				showList(datas);
				listView.loadComplete();
			}
		}, 2000);
		
	}
	@Override
	public void onReflash() {
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				current = 1;
				setData();
				showList(datas);
				listView.reflashComplete();
			}
		}, 2000);
		
	}
}
