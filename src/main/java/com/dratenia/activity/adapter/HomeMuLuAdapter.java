/*
 * Feeds a ListView with one row per GuanzhuInfo, showing its nickname, prof and distance as text.
 * The adapter keeps its own copy of the list, which onDataChange replaces as a whole before
 * triggering a redraw. getCount, getItem and getView all read that copy by position. getView
 * inflates a row layout only when no recycled view is offered, and keeps the row's TextViews in a
 * ViewHolder stored as the view's tag.
 */
package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dratenia.activity.bean.GuanzhuInfo;
import com.dratenia.activity.utils.ImageLoaderutils;
import com.dratenia.net.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * 目录界面的Adapter类
 * 
 */
public class HomeMuLuAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ImageLoader loader;
	
	List<GuanzhuInfo> datas;
	
	private  DisplayImageOptions option;
	
	/** Context对象 */
	private Context context;

	/**
	 * The list is copied: the fragment's worker thread fills its list in the background, and the
	 * rows change only when onDataChange hands the filled list over on the main thread.
	 */
	public HomeMuLuAdapter(Context context,List<GuanzhuInfo> datas2) {

		
		// A null list makes this copy throw NullPointerException, so callers must pass at least an
		// empty list, which gives zero rows.
		this.datas = new ArrayList<GuanzhuInfo>(datas2);
		inflater = LayoutInflater.from(context);
		
		 this.loader = ImageLoaderutils.getInstance(context);
		 this.option = ImageLoaderutils.getOpt();
	}

	/**
	 * Swaps in a copy of the whole new list, then asks the attached ListView to rebuild its rows.
	 */
	public void onDataChange(ArrayList<GuanzhuInfo> datas2)
	{
		this.datas = new ArrayList<GuanzhuInfo>(datas2);
		this.notifyDataSetChanged();	
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row position serves as the id, so a row's id shifts when items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GuanzhuInfo entity = datas.get(position);
		
		ViewHolder vHolder = null;
		// Only a fresh row pays for inflation and findViewById; a recycled convertView already
		// carries its ViewHolder in its tag.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_mulu, null);
			
			vHolder.nickName = (TextView)convertView.findViewById(R.id.textview_mulu_name);
			
			vHolder.prof = (TextView)convertView.findViewById(R.id.textview_frag_mulu_prof);
			vHolder.distance = (TextView)convertView.findViewById(R.id.textview_frag_mulu_distance);
			
			convertView.setTag(vHolder);
		}else
		{
			vHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is set on each call because a recycled view still shows the text of the row
		// it last displayed.
		vHolder.nickName.setText(entity.getNickname());
		
		vHolder.prof.setText(entity.getProf());
		
		vHolder.distance.setText(entity.getDistance());
		
		return convertView;
	}
	class ViewHolder
	{
		public ImageView headIcon;
		
		public ImageView sex;
		
		public TextView nickName;
		public TextView prof;
		public TextView distance;
		
	}

}
