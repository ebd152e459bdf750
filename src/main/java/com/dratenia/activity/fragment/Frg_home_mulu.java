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

import com.dratenia.activity.adapter.HomeMuLuAdapter;
import com.dratenia.activity.application.MyApplication;
import com.dratenia.activity.bean.GuanzhuInfo;
import com.dratenia.activity.customview.XListView;
import com.dratenia.activity.utils.HttpUtilsPost;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Directory list that also reads the interest list and shows distance for each entry.
 */
public class Frg_home_mulu extends Fragment implements XListView.IReflashListener,XListView.ILoadListener{
	
    private Context context;
    ArrayList<GuanzhuInfo> datas;
    int current = 1;// 要取的页
	private XListView listView;
	private HomeMuLuAdapter adapter;
	GuanzhuInfo info;
	Handler handler=new Handler(){
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				// Safe to reach adapter: showList set it in onCreateView before this queued
				// message can run on the main thread. msg.obj is the list the worker filled.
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.frag_home_mulu, container, false);
		initView(view);
		// Starts the fetch only; showList below shows the empty list until message 0.
		setData();
		showList(datas);
		return view;
	}
	

	private void showList(List<GuanzhuInfo> datas2) {
		// A list view without an adapter (a new view) gets one and the listeners. Later calls pass
		// the datas field, not the parameter.
		if (listView.getAdapter()==null) {
			listView.setReflashListener(this );
			listView.setILoadListener(this);
			adapter = new HomeMuLuAdapter(context, datas);
			listView.setAdapter(adapter);
		}else {
			adapter.onDataChange(datas);
		}
		
	}
	private void setData() {
		// Page 1 starts a fresh list; a later page keeps the rows of the pages before it. The
		// worker fills its own list, and message 0 hands it over on the main thread.
		if (current == 1) {
			datas = new ArrayList<GuanzhuInfo>();
		}
		final ArrayList<GuanzhuInfo> list = new ArrayList<GuanzhuInfo>(datas.subList(0, (current - 1) * MyApplication.PAGENUM));
		final int page = current;
		new Thread(){
			public void run() {
				try {
					String userId = ShareprefrenceUtils.getInstance(context).getUserInfo("userId");
				String reqUrl="http://203.0.113.10:8080/zw/rest/friend/interestlist";
				JSONObject json=new JSONObject();
				json.put("userId", userId);
				json.put("current", page);
				// 每页20行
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
						// Any missing key throws, which drops this row and every later one.
						list.add(info);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
				}
				// Sent whether or not parsing succeeded; a failure has been told by message 1.
				handler.obtainMessage(0, list).sendToTarget();
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
				}
				

			};
		}.start();
	}

	private void initView(View view) {
		listView=(XListView) view.findViewById(R.id.fra_mulu_xlistview);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	  
	private void setReflashData() {
		for (int i = 0; i <2; i++) {
			info=new GuanzhuInfo();
			info.setNickname("黑豹");
			info.setProf("律师");
			info.setDistance("300米");
			datas.add(0, info);
		}
	}

	@Override
	public void onLoad() {
		Handler handler=new Handler();
		// After 2000 ms the page after the full pages shown is requested. loadComplete runs
		// without waiting for it.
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
