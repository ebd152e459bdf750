/*
 * Feeds a ListView with one row per YiFaBuInfo, showing nickname, sex icon, prof, send date, send
 * time and content. It keeps the caller's list object itself, both from the constructor and from
 * onDataChange, so rows follow whatever that list holds at the next redraw. getView reuses rows
 * through a ViewHolder tag. For every row it loads the head image from a file path kept in the
 * stored user info, not from the item.
 */
package com.dratenia.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.activity.bean.YiFaBuInfo;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的已发布的数据展示
 * 
 */
public class YiFaBuAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<YiFaBuInfo> datas;

	LayoutInflater inflater;
	
	
	public YiFaBuAdapter(Context context ,ArrayList<YiFaBuInfo> data)
	{
		this.context = context;
		// The list is stored by reference, so changes the caller makes to it show up once
		// notifyDataSetChanged is called.
		this.datas = data;
		inflater = LayoutInflater.from(context);
	}
	
	public void onDataChange(ArrayList<YiFaBuInfo> data)
	{
		this.datas = data;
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
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		YiFaBuInfo entity = datas.get(position);
		
		ViewHolder holder;
		if(convertView == null)
		{
			holder = new  ViewHolder();
			
			convertView = inflater.inflate(R.layout.item_yifabu_list, null);
			holder.icon_iv = (ImageView)convertView.findViewById(R.id.iv_yifabu_list_head);
			holder.name_tv = (TextView)convertView.findViewById(R.id.yifabu_list_username);
			holder.sex_iv = (ImageView)convertView.findViewById(R.id.iv_yifabu_list_sex);
			holder.prof_tv = (TextView)convertView.findViewById(R.id.iv_yifabu_list_prof);
			holder.date_tv = (TextView)convertView.findViewById(R.id.iv_yifabu_list_date);
			holder.time_tv = (TextView)convertView.findViewById(R.id.iv_yifabu_list_time);
			holder.des_tv = (TextView) convertView.findViewById(R.id.yifabu_list_descripe);
			
			
			convertView.setTag(holder);
		}else
		{
			holder= (ViewHolder)convertView.getTag();
		}
		
		 // The path comes from the stored user info under the key "filepath", so every row shows
		 // the same head image, decoded from disk again on each getView call.
		 String filepath =ShareprefrenceUtils.getInstance(context).getUserInfo("filepath");
		 Log.e("filepath+++++++++++++++++++++++++++++++",filepath);
		 
			  if(filepath != null && filepath != "")
				 {
					 File file = new File(filepath);
					 
					 // When the file is absent the ImageView keeps whatever image it already had,
					 // including one left from a recycled row.
					 if(file.exists())
					 {
						 Bitmap bm = BitmapFactory.decodeFile(filepath);
						 holder.icon_iv.setImageBitmap(bm);
					 }
				 }
		
		holder.name_tv.setText(entity.getNickName());
		
		// Sex is a string code: "0" selects the man drawable, "1" the woman drawable, and any
		// other value leaves the current icon unchanged.
		if("0".equals(entity.getSex()))
		{
			holder.sex_iv.setImageResource(R.drawable.man);
		}else if("1".equals(entity.getSex())){
			holder.sex_iv.setImageResource(R.drawable.woman);
			
		}
		holder.prof_tv.setText(entity.getProf());
		holder.date_tv.setText(entity.getSendDate());
		holder.time_tv.setText(entity.getSendTime());
		holder.des_tv.setText(entity.getContent());
		
		return convertView;
	}
	
	class ViewHolder
	{
		public ImageView icon_iv;
		public TextView name_tv;
		public ImageView sex_iv;
		public TextView prof_tv;
		public TextView date_tv;
		public TextView time_tv;
		public TextView distance_tv;
		public TextView des_tv;
	}
	
}
