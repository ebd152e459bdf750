/*
 * Base for the row adapters: holds the inflater and the row list, answers count, item and id, and
 * leaves getView to subclasses, whose data-change methods call setDatas.
 */
package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratenia.net.R;

import java.util.ArrayList;

/**
 * 各列表Adapter的共同部分。列表复制一份:后台线程填充的列表在交给 setDatas 之前不改变显示
 */
abstract class RowListAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected ArrayList<T> datas;

	RowListAdapter(Context context, ArrayList<T> datas) {
		inflater = LayoutInflater.from(context);
		// The copy needs a non-null list; null throws NullPointerException here.
		this.datas = new ArrayList<T>(datas);
	}

	void setDatas(ArrayList<T> datas) {
		this.datas = new ArrayList<T>(datas);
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
		// Ids are positions, so they change whenever rows are replaced.
		return position;
	}

	/** 性别 "0" 显示男, "1" 显示女 */
	static void showSex(ImageView sex_iv, String sex) {
		// The literal comes first so a null sex falls through with no change to the icon.
		if ("0".equals(sex)) {
			sex_iv.setImageResource(R.drawable.man);
		} else if ("1".equals(sex)) {
			sex_iv.setImageResource(R.drawable.woman);
		}
	}
}
