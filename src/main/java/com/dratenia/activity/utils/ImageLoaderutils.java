/*
 * Returns the shared Universal Image Loader singleton and one set of display options. The context
 * argument is ignored.
 */
package com.dratenia.activity.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageLoader 的获取(MyApplication 已初始化)和显示选项
 */
public class ImageLoaderutils {

	public static ImageLoader getInstance(Context context) {
		return ImageLoader.getInstance();
	}

	/** 内存和磁盘缓存 */
	public static DisplayImageOptions getOpt() {
		// Each call builds a new options object rather than reusing one.
		return new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
	}
}
