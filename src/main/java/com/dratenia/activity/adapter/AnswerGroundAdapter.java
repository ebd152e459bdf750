package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.activity.bean.AnswerGroundInfo;
import com.dratenia.net.R;

import java.util.ArrayList;

/**
 * 问答广场的Adapter类
 * 列表复制一份:后台线程填充的列表在 onDataChange 之前不改变显示
 */
public class AnswerGroundAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<AnswerGroundInfo> datas;

	public AnswerGroundAdapter(Context context, ArrayList<AnswerGroundInfo> datas) {
		this.datas = new ArrayList<AnswerGroundInfo>(datas);
		inflater = LayoutInflater.from(context);
	}

	public void onDataChange(ArrayList<AnswerGroundInfo> datas) {
		this.datas = new ArrayList<AnswerGroundInfo>(datas);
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
		AnswerGroundInfo entity = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_answer_ground_list, null);
			holder.name_tv = (TextView) convertView.findViewById(R.id.answer_ground_list_username);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.iv_answer_ground_list_sex);
			holder.prof_tv = (TextView) convertView.findViewById(R.id.iv_answer_ground_list_prof);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_tv.setText(entity.getNickName());
		if ("0".equals(entity.getSex())) {
			holder.sex_iv.setImageResource(R.drawable.man);
		} else if ("1".equals(entity.getSex())) {
			holder.sex_iv.setImageResource(R.drawable.woman);
		}
		holder.prof_tv.setText(entity.getProf());
		return convertView;
	}

	class ViewHolder {
		public TextView name_tv;
		public ImageView sex_iv;
		public TextView prof_tv;
	}
}
