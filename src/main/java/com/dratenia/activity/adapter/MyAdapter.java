/*
 * Shows profession-name strings, one plain text row each. Unlike RowListAdapter it keeps the
 * caller's list itself rather than a copy, so refreshData swaps the reference and calls
 * notifyDataSetChanged to redraw.
 */
package com.dratenia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 职业搜索结果的Adapter类
 */
public class MyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> datas;

	public MyAdapter(Context context, List<String> datas) {
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	/** 换成新的结果并刷新 */
	public void refreshData(List<String> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public String getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// simple_list_item_1 has a TextView as its root, which allows the cast below; passing
			// parent with false takes its layout params without attaching.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(datas.get(position));
		return convertView;
	}
}
