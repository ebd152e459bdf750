/*
 * Turns AnswerGroundInfo rows into list items showing nickname, sex icon and profession. Rows come
 * from the copy that RowListAdapter holds, and onDataChange swaps in a new copy and redraws.
 * getView keeps a ViewHolder as the view's tag, so view lookups happen once per inflated row and
 * recycled rows only receive new values.
 */
package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.activity.bean.AnswerGroundInfo;
import com.dratenia.net.R;

import java.util.ArrayList;

/**
 * 问答广场的Adapter类
 */
public class AnswerGroundAdapter extends RowListAdapter<AnswerGroundInfo> {

	public AnswerGroundAdapter(Context context, ArrayList<AnswerGroundInfo> datas) {
		super(context, datas);
	}

	public void onDataChange(ArrayList<AnswerGroundInfo> datas) {
		setDatas(datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerGroundInfo entity = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated only when no recycled view is passed; each new row gets its own holder
			// through setTag.
			convertView = inflater.inflate(R.layout.item_answer_ground_list, null);
			holder.name_tv = (TextView) convertView.findViewById(R.id.answer_ground_list_username);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.iv_answer_ground_list_sex);
			holder.prof_tv = (TextView) convertView.findViewById(R.id.iv_answer_ground_list_prof);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_tv.setText(entity.getNickName());
		// Sex "0" or "1" sets the icon; any other value leaves the icon as it was.
		showSex(holder.sex_iv, entity.getSex());
		holder.prof_tv.setText(entity.getProf());
		return convertView;
	}

	class ViewHolder {
		public TextView name_tv;
		public ImageView sex_iv;
		public TextView prof_tv;
	}
}
