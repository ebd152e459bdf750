/*
 * Fetches published items by POSTing a fixed paging request to the given URL and converting the
 * formList array of the reply into YiFaBuInfo objects.
 */
package com.dratenia.activity.utils;

import com.dratenia.activity.bean.YiFaBuInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取json 分装工具类
 * 
 */
public class ToolsJsonDatas {
	/**
	 * 获取已发布的json数据
	 * 
	 * @param apiUrl
	 * @return list
	 */
	public static ArrayList<YiFaBuInfo> getYifabuBeanList(String apiUrl) {
		ArrayList<YiFaBuInfo> list = new ArrayList<YiFaBuInfo>();
		try {
			JSONObject parameter = new JSONObject();
			// The paging values are constants, so every call asks for the same first page of two
			// rows.
			parameter.put("current", 1);
			parameter.put("rowCount", 2);
			parameter.put("page", true);
			String result = HttpUtilsPost.doPost(apiUrl, parameter);
			// On a network failure doPost returns "", which fails to parse here; the empty catch
			// then returns the list as built so far, with nothing logged.
			JSONObject jO = new JSONObject(result);
			JSONArray array = jO.getJSONArray("formList");

			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				YiFaBuInfo info = new YiFaBuInfo();
				info.setSendDate(object.getString("creatTime"));
				info.setContent(object.getString("content"));
				list.add(info);
			}
		} catch (Exception e) {
		}
		return list;
	}

}
