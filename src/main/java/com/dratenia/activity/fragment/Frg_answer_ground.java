package com.dratenia.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.dratenia.activity.AskAnswerActivity;
import com.dratenia.activity.YiFaBuActivity;
import com.dratenia.activity.YiHuiDaActivity;
import com.dratenia.activity.adapter.AnswerGroundAdapter;
import com.dratenia.activity.application.MyApplication;
import com.dratenia.activity.bean.AnswerGroundInfo;
import com.dratenia.activity.customview.XListView;
import com.dratenia.activity.utils.HttpUtilsPost;
import com.dratenia.activity.utils.MorePopWindow;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment listing entries from the friend interest list. The request runs on a worker thread, and
 * the result reaches the main thread through handler.
 */
public class Frg_answer_ground extends Fragment implements View.OnClickListener,View.OnTouchListener,XListView.IReflashListener,XListView.ILoadListener{

    private Context context;
    private ImageView iv_but_popup_ask_answer;
    private ImageView iv_enter_answer_ask_answer;
    private XListView listView;
    private AnswerGroundAdapter adapter;
    ArrayList<AnswerGroundInfo> datas;
    int current = 1;// 要取的页
    MorePopWindow morePopWindow;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there. what 0 hands over the list the worker filled (msg.obj); what 1
     * means the request or its reply failed.
     */
    Handler handler=new Handler(){
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				// adapter is already set here, because showList runs inside onCreateView on the
				// main thread before this queued message can be handled.
				datas = (ArrayList<AnswerGroundInfo>) msg.obj;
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
		View view = inflater.inflate(R.layout.fra_answer_ground, container,
				false);
		view.setOnTouchListener(this);
		initView(view);
		// setData only starts the request, so showList builds the adapter over an empty list that
		// fills once message 0 arrives.
		setData();
		showList(datas);
		return view;
	}

	private void showList(ArrayList<AnswerGroundInfo> datas2) {
		// A list view without an adapter (a new view) gets one and the refresh and load listeners.
		// Later calls pass the current datas field; the parameter is not read.
		if (listView.getAdapter()==null) {
			listView.setReflashListener(this );
			listView.setILoadListener(this);
			adapter = new AnswerGroundAdapter(context, datas);
			listView.setAdapter(adapter);
		}else {
			adapter.onDataChange(datas);
		}
	}

	
	private void setData() {
		// Page 1 starts a new list; a later page keeps the rows of the pages before it. The worker
		// fills its own list, and message 0 hands it to datas and the adapter on the main thread.
		if (current == 1) {
			datas = new ArrayList<AnswerGroundInfo>();
		}
		final ArrayList<AnswerGroundInfo> list = new ArrayList<AnswerGroundInfo>(datas.subList(0, (current - 1) * MyApplication.PAGENUM));
		final int page = current;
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
					try {
						JSONObject jsonTemp=new JSONObject(temp);
						JSONArray jsonArray=jsonTemp.getJSONArray("formList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object=jsonArray.getJSONObject(i);
							AnswerGroundInfo info=new AnswerGroundInfo();
							info.setAgInfo_Id(object.getString("userId"));
							info.setNickName(object.getString("username"));
							info.setSex(object.getString("sex"));
							info.setProf(object.getString("occupation"));
							list.add(info);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(1);
					}
					// Sent even when the response fails to parse, so the list shows whatever rows
					// were added before the failure, after message 1 has said so.
					handler.obtainMessage(0, list).sendToTarget();
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
				}

			};
		}.start();
		
	}

	private void initView(View view) {
		iv_but_popup_ask_answer=(ImageView) view.findViewById(R.id.iv_but_popup_ask_answer);
		iv_enter_answer_ask_answer=(ImageView) view.findViewById(R.id.iv_enter_answer_ask_answer);
		listView=(XListView) view.findViewById(R.id.fra_answer_ground_xlistview);
		
		iv_but_popup_ask_answer.setOnClickListener(this);
		iv_enter_answer_ask_answer.setOnClickListener(this);
		BadgeView badge = new BadgeView(getActivity(), iv_but_popup_ask_answer);
		badge.setBackgroundResource(R.drawable.sms_remenber);
	
		badge.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		badge.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		badge.toggle(true); 
		badge.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**点击事件**/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_but_popup_ask_answer://弹出下拉菜单
			
			//实例化PopupWindow
			morePopWindow=new MorePopWindow(getActivity(), itemsOnClick);
			morePopWindow.showPopupWindow(iv_but_popup_ask_answer);
			break;
		case R.id.iv_enter_answer_ask_answer://进入答问列表界面
			Intent intent_ask=new Intent(getActivity(),AskAnswerActivity.class);
			getActivity().startActivity(intent_ask);
			break;
		default:
			break;
		}
	}
	/**实现popwindow点击事件**/
    private View.OnClickListener itemsOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissed before the switch, so the popup closes for every item, including unknown
			// ids.
			morePopWindow.dismiss();
			switch (v.getId()) {
			case R.id.ll_yifabu_content://已发布
				Intent intent_yifabu=new Intent(context,YiFaBuActivity.class);
				startActivity(intent_yifabu);
				break;
			case R.id.ll_yihuida_content://已回答
				Intent intent_yihuida=new Intent(context,YiHuiDaActivity.class);
				startActivity(intent_yihuida);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch that reaches the root view, so it does not pass on
		// to the container behind it.
		return true;
	}

	@Override
	public void onLoad() {
		Handler handler=new Handler();
		// After 2000 ms the page after the full pages shown is requested. loadComplete runs right
		// after starting it, not when the response arrives.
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
		// Same 2000 ms delay as onLoad, from page 1; reflashComplete likewise runs before the new
		// data arrives.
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
