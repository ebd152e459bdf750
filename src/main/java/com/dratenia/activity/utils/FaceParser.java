/*
 * Maps each name in array_face to drawable id f000 + i, which needs the face drawables to have
 * consecutive ids in array order.
 */
package com.dratenia.activity.utils;

import android.content.Context;

import com.dratenia.net.R;

import java.util.HashMap;

/**
 * 表情:把 array_face 的表情名对应到 f000 起的图片 id
 */
public class FaceParser {

	public static final HashMap<String, Integer> faces = new HashMap<String, Integer>();

	public static void init(Context context) {
		String[] names = context.getResources().getStringArray(R.array.array_face);
		// Cleared first, so calling init again rebuilds the map rather than merging into it.
		faces.clear();
		for (int i = 0; i < names.length; i++) {
			faces.put(names[i], R.drawable.f000 + i);
		}
	}
}
