/*
 * Binds GuanzhuInfo entries to rows showing nickname, sex icon, profession, distance, send time
 * and contents. onDataChange copies the new list through RowListAdapter.setDatas and redraws.
 * getView inflates a row and fills a ViewHolder only when convertView is null, storing the holder
 * as the row's tag; a recycled row reuses that holder and just gets its six fields rewritten.
 */
package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.activity.bean.GuanzhuInfo;
import com.dratenia.net.R;

import java.util.ArrayList;

/**
 * 已关注的Adapter类
 */
public class YiGuanZhuAdapter extends RowListAdapter<GuanzhuInfo> {

	public YiGuanZhuAdapter(Context context, ArrayList<GuanzhuInfo> datas) {
		super(context, datas);
	}

	public void onDataChange(ArrayList<GuanzhuInfo> datas) {
		setDatas(datas);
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
		// This bean's getters are getNickname and getContents, spelled unlike the other row types.
		holder.name_tv.setText(entity.getNickname());
		// Only "0" and "1" set an icon; any other value leaves the current one.
		showSex(holder.sex_iv, entity.getSex());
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
