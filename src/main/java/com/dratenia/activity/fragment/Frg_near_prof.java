package com.dratenia.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.dratenia.activity.adapter.NearProXlvAdapter;
import com.dratenia.activity.bean.NearProfInfo;
import com.dratenia.activity.customview.XListView;
import com.dratenia.activity.utils.HttpUtilsPost;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearby list that posts fixed coordinates and a distance to the user distance service.
 */
public class Frg_near_prof extends Fragment implements View.OnTouchListener,XListView.IReflashListener,XListView.ILoadListener{
	

	private Context context;
	private XListView xlv;
	private ImageButton ib_near_fro_research;
	private  NearProXlvAdapter adapter;
	ArrayList<NearProfInfo> datas=null;
	int current = 1;// 要取的页
	private DbUtils db;
	//我的地理位置
	 SharedPreferences sp;
	 SharedPreferences.Editor editor;
	    
	Handler handler=new Handler(){
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				// adapter is non-null here, since showList ran in onCreateView on the main thread
				// first. msg.obj is the list the worker filled.
				datas = (ArrayList<NearProfInfo>) msg.obj;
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
		db=DbUtils.create(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fra_near_prof, container,false);
		view.setOnTouchListener(this);
		initView(view);
		// Only starts the request; the list stays empty until message 0.
		setData();
		showList(datas);
		 sp=getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		 String myLongitude=sp.getString("longitude", "");//东经
		 String myLatitude=sp.getString("latitude", "");//北纬
		return view;
	}

	private void initView(View view) {
		xlv=(XListView) view.findViewById(R.id.fra_near_prof_xlistview);
		
	}

	

	
	private void setData() {
			// Page 1 starts a new list; a later page keeps the rows of the pages before it. The
			// worker fills its own list, and message 0 hands it over on the main thread.
			if (current == 1) {
				datas = new ArrayList<NearProfInfo>();
			}
			final ArrayList<NearProfInfo> list = new ArrayList<NearProfInfo>(datas.subList(0, (current - 1) * 6));
			final int page = current;
			new Thread(){
				public void run() {
					try {
						JSONObject json=new JSONObject();
						// Coordinates, distance 3000 and pages of 6 rows are sent as fixed
						// strings, not taken from the stored location.
						json.put("longitude", "116.371499");
						json.put("latitude", "39.907699");
						json.put("distance", "3000");
						json.put("current", page + "");
						json.put("rowCount", "6");
						json.put("page", "true");
						
						
					
					
					String reqUrl="http://203.0.113.10:8080/zw/rest/user/distance";
					
					String temp=HttpUtilsPost.doPost(reqUrl, json);
					
					try {
						JSONObject jsonTemp=new JSONObject(temp);
						JSONArray jsonArray=jsonTemp.getJSONArray("formList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object=jsonArray.getJSONObject(i);
							
							NearProfInfo nearProfInfo=new NearProfInfo();
							
							// Name, sex and occupation come from the stored user info, the same
							// for every row. Only creatTime and content come from the response.
							String nickname = ShareprefrenceUtils.getInstance(context).getUserInfo("username");
							String sex = ShareprefrenceUtils.getInstance(context).getUserInfo("sex");
							String occupation = ShareprefrenceUtils.getInstance(context).getUserInfo("occupation");
							
							
							nearProfInfo.setNickName(nickname);
							nearProfInfo.setSex(sex);
							nearProfInfo.setProf(occupation);
							nearProfInfo.setSendTime(object.getString("creatTime"));
							nearProfInfo.setContent(object.getString("content"));
							// Each row is a new local NearProfInfo, so threads of overlapping
							// requests share no entry.
							list.add(nearProfInfo);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(1);
					}
					// Sent even if parsing failed part way, which keeps the rows already added.
					handler.obtainMessage(0, list).sendToTarget();
					} catch (Exception e) {
						handler.sendEmptyMessage(1);
					}
					

				};
			}.start();
	}
	
	private void showList(ArrayList<NearProfInfo> datas) {
		// A list view without an adapter (a new view) gets one and the listeners; later calls pass
		// the list given as the parameter.
		if (xlv.getAdapter()==null) {
			xlv.setReflashListener(this);
			xlv.setILoadListener(this);
			adapter = new NearProXlvAdapter(context, datas);
			xlv.setAdapter(adapter);
		}else {
			adapter.onDataChange(datas);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch on the root view, so none pass on to the view behind.
		return true;
	}



	@Override
	public void onLoad() {
		Handler handler=new Handler();
		// After 2000 ms the page after the full pages shown is requested, and loadComplete follows
		// at once without waiting for the response.
		handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				current = datas.size() / 6 + 1;
				setData();
				showList(datas);
				xlv.loadComplete();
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
				xlv.reflashComplete();
			}
		}, 2000);
		
	}

	
}
