/*
 * Binds NearProfInfo entries to rows with nickname, sex icon, profession, send time and content.
 * The list lives in RowListAdapter as a copy; onDataChange hands a new list to setDatas, which
 * copies it and redraws. getView follows the holder pattern: a new row is inflated and its five
 * views found once, then tagged, and a recycled row only has its texts and icon reset.
 */
package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.activity.bean.NearProfInfo;
import com.dratenia.net.R;

import java.util.ArrayList;

/**
 * 附近职业的Adapter类
 */
public class NearProXlvAdapter extends RowListAdapter<NearProfInfo> {

	public NearProXlvAdapter(Context context, ArrayList<NearProfInfo> datas) {
		super(context, datas);
	}

	public void onDataChange(ArrayList<NearProfInfo> datas) {
		setDatas(datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearProfInfo entity = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_near_prof_list, null);
			holder.name_tv = (TextView) convertView.findViewById(R.id.near_fro_list_username);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.iv_near_fro_list_sex);
			holder.prof_tv = (TextView) convertView.findViewById(R.id.iv_near_fro_list_prof);
			holder.time_tv = (TextView) convertView.findViewById(R.id.iv_near_fro_list_time);
			holder.des_tv = (TextView) convertView.findViewById(R.id.near_fro_list_descripe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_tv.setText(entity.getNickName());
		// Only "0" and "1" change the icon; other values leave it unchanged.
		showSex(holder.sex_iv, entity.getSex());
		holder.prof_tv.setText(entity.getProf());
		// Send time and content are shown exactly as stored, with no formatting here.
		holder.time_tv.setText(entity.getSendTime());
		holder.des_tv.setText(entity.getContent());
		return convertView;
	}

	class ViewHolder {
		public TextView name_tv;
		public ImageView sex_iv;
		public TextView prof_tv;
		public TextView time_tv;
		public TextView des_tv;
	}
}
