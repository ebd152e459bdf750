/*
 * Parses JSON response strings into lists of bean objects and checks external storage state. Each
 * parser catches and prints JSONException. On malformed JSON or a missing key, it returns the
 * items built before the failure, or an empty list if none were built.
 */
package com.dratenia.activity.utils;

import android.os.Environment;

import com.dratenia.activity.bean.UserInfo;
import com.dratenia.activity.bean.UserPic;
import com.dratenia.activity.bean.DrateNiaInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {

	/**
	 * 判断SD卡是否已挂载
	 */
	public static boolean hasSdcard() {
		// Returns true only when the state equals MEDIA_MOUNTED, so a read-only mount, which
		// reports a different state, gives false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取建议关注的用户，每页3个
	 * n 申请哪一页的内容 第一页则是 n = 0
	 */
	public static List<UserInfo> parseSuggestions(String result, int n) {
		List<UserInfo> users = new ArrayList<UserInfo>();
		UserInfo user = null;
		try {

			JSONArray array = new JSONArray(result);
			// Page n covers indices 3n to 3n+2, clipped to the array end; with 7 items, n = 2
			// yields only index 6, and n = 3 yields an empty list.
			for (int i = n * 3; i <= array.length() - 1 && i <= n * 3 + 2; i++) {
				JSONObject jo = array.getJSONObject(i);
				user = new UserInfo();
				user.setUserId(jo.getString("userId"));
				user.setUsername(jo.getString("username"));
				user.setHeadImg(jo.getString("headImg"));
				user.setQuotation(jo.getString("quotation"));
				users.add(user);
			}
			return users;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return users;
	}

	/*
	 * 解析图片相关的信息
	 */
	public static List<UserPic> parseUserPic(String result) {
		List<UserPic> pics = new ArrayList<UserPic>();
		UserPic up;
		JSONObject jo1;
		try {
			JSONObject jObject = new JSONObject(result);
			// Every element needs all three picture keys; getString throws on a missing one, which
			// ends the loop and leaves only the earlier items.
			JSONArray array = jObject.getJSONArray("statuses");
			for (int i = 0; i < array.length(); i++) {
				System.out.println(i);
				up = new UserPic();
				jo1 = array.getJSONObject(i);
				up.setThumbnailpic(jo1.getString("thumbnail_pic"));
				up.setBmiddlepic(jo1.getString("bmiddle_pic"));
				up.setBigpic(jo1.getString("original_pic"));
				pics.add(up);
			}
			return pics;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return pics;
	}

	/**
	 * 解析收藏的纸望消息
	 */
	public static List<DrateNiaInfo> parseFavorites(String result) {
		List<DrateNiaInfo> zhiwangs = new ArrayList<DrateNiaInfo>();
		DrateNiaInfo info;
		JSONObject jo1;
		try {
			JSONObject jObject = new JSONObject(result);
			JSONArray array = jObject.getJSONArray("favorites");
			for (int i = 0; i < array.length(); i++) {
				jo1 = array.getJSONObject(i);
				// Each favorite holds its fields in a nested status object, so id, createTime and
				// dynamic are read from there, not from the outer element.
				jo1 = jo1.getJSONObject("status");
				info = new DrateNiaInfo();
				info.setDratenia_id(jo1.getString("id"));
				info.setDratenia_time(jo1.getString("createTime"));
				info.setDratenia_source(jo1.getString("dynamic"));
				zhiwangs.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		return zhiwangs;
	}

	private static Object getTime(String string) {
		return null;
	}

}
