/*
 * Binds NearSameProfInfo entries to rows with nickname, profession, send time, distance and
 * content, with no sex icon. onDateChange passes a new list to RowListAdapter.setDatas, which
 * copies it and redraws. getView inflates a row and tags a ViewHolder only when no recycled view
 * arrives; otherwise it reads the holder back from the tag and refreshes the five texts.
 */
package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratenia.activity.bean.NearSameProfInfo;
import com.dratenia.net.R;

import java.util.ArrayList;

/**
 * 附近同职业的Adapter类
 */
public class NearSameProXlvAdapter extends RowListAdapter<NearSameProfInfo> {

	public NearSameProXlvAdapter(Context context, ArrayList<NearSameProfInfo> datas) {
		super(context, datas);
	}

	public void onDateChange(ArrayList<NearSameProfInfo> datas) {
		setDatas(datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearSameProfInfo entity = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null root creates the row unattached; the list attaches it itself.
			convertView = inflater.inflate(R.layout.item_near_same_prof_list, null);
			holder.name_tv = (TextView) convertView.findViewById(R.id.near_same_fro_list_username);
			holder.prof_tv = (TextView) convertView.findViewById(R.id.iv_near_same_fro_list_prof);
			holder.time_tv = (TextView) convertView.findViewById(R.id.iv_near_same_fro_list_time);
			holder.distance_tv = (TextView) convertView.findViewById(R.id.near_fro_same_list_distance);
			holder.des_tv = (TextView) convertView.findViewById(R.id.near_same_fro_list_descripe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_tv.setText(entity.getNickName());
		holder.prof_tv.setText(entity.getProf());
		holder.time_tv.setText(entity.getSendTime());
		// Distance is a String and goes to setText as is; no unit or formatting is added here.
		holder.distance_tv.setText(entity.getDistance());
		holder.des_tv.setText(entity.getContent());
		return convertView;
	}

	class ViewHolder {
		public TextView name_tv;
		public TextView prof_tv;
		public TextView time_tv;
		public TextView distance_tv;
		public TextView des_tv;
	}
}
