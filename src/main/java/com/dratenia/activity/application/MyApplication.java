/*
 * Sets up process-wide state when the application starts: it stores itself for getInstance,
 * registers a receiver for the once-a-minute time tick broadcast, configures the global
 * ImageLoader and initialises FaceParser. The ImageLoader setup runs decode threads at priority 3
 * and keeps one cached size per image in memory. On disk it keeps at most 60 MD5-named files, and
 * it serves the newest request first. Since Application.onCreate runs before any activity is
 * created, activities can rely on this setup being done.
 */
package com.dratenia.activity.application;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dratenia.activity.receiver.MyReceiver;
import com.dratenia.activity.utils.FaceParser;

public class MyApplication extends Application {
	
	public static int PAGENUM = 20;
	
	private static MyApplication myApplication;
	
	/**单利模式*/
	public static MyApplication getInstance()
	{
		// onCreate assigns this field, so after start-up the running application is returned; only
		// a call made earlier reaches the new branch.
		if(myApplication == null)
		{
			myApplication = new MyApplication();
		}
		return myApplication;
		
	}
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		// Set before anything else so getInstance hands out this system-created object.
		myApplication = this;
		
		//对MyReceiver的动态注册
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);//android.intent.action.TIME_TICK的intent
			// TIME_TICK is delivered only to receivers registered in code, not in the manifest,
			// hence registration here on the application's context.
			MyReceiver receiver = new MyReceiver();
			registerReceiver(receiver, intentFilter);
		//ImageLoader的全局自定义配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
													.threadPriority(Thread.NORM_PRIORITY-2)
													 .denyCacheImageMultipleSizesInMemory()
													 .discCacheFileNameGenerator(new Md5FileNameGenerator())
													 .discCacheFileCount(60)
													 .tasksProcessingOrder(QueueProcessingType.LIFO)
													 .enableLogging()
													 .build();
		
		/**
		 * 单利,包含了在imageloader 在使用之前的必要工作
		 */
		ImageLoader.getInstance().init(config);
		
		//表情初始化
		FaceParser.init(this);
		
	}
}
