package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.activity.bean.GuanzhuInfo;
import com.dratenia.net.R;

import java.util.ArrayList;

/**
 * 已关注的Adapter类
 * 列表复制一份:后台线程填充的列表在 onDataChange 之前不改变显示
 */
public class YiGuanZhuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<GuanzhuInfo> datas;

	public YiGuanZhuAdapter(Context context, ArrayList<GuanzhuInfo> datas) {
		this.datas = new ArrayList<GuanzhuInfo>(datas);
		inflater = LayoutInflater.from(context);
	}

	public void onDataChange(ArrayList<GuanzhuInfo> datas) {
		this.datas = new ArrayList<GuanzhuInfo>(datas);
		notifyDataSetChanged();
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
		GuanzhuInfo entity = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_yiguanzhu_list, null);
			holder.name_tv = (TextView) convertView.findViewById(R.id.yiguanzhu_list_username);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.iv_yiguanzhu_list_sex);
			holder.prof_tv = (TextView) convertView.findViewById(R.id.iv_yiguanzhu_list_prof);
			holder.distance_tv = (TextView) convertView.findViewById(R.id.yiguanzhu_list_distance);
			holder.time_tv = (TextView) convertView.findViewById(R.id.iv_yiguanzhu_list_time);
			holder.des_tv = (TextView) convertView.findViewById(R.id.yiguanzhu_list_descripe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_tv.setText(entity.getNickname());
		if ("0".equals(entity.getSex())) {
			holder.sex_iv.setImageResource(R.drawable.man);
		} else if ("1".equals(entity.getSex())) {
			holder.sex_iv.setImageResource(R.drawable.woman);
		}
		holder.prof_tv.setText(entity.getProf());
		holder.distance_tv.setText(entity.getDistance());
		holder.time_tv.setText(entity.getSendTime());
		holder.des_tv.setText(entity.getContents());
		return convertView;
	}

	class ViewHolder {
		public TextView name_tv;
		public ImageView sex_iv;
		public TextView prof_tv;
		public TextView distance_tv;
		public TextView time_tv;
		public TextView des_tv;
	}
}
