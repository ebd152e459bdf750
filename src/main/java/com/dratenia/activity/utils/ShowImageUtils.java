/*
 * Downloads the body of a URL into a local file. showBitmap opens the connection and requires
 * status 200, then hands the stream to readAsFile, which copies it in 1 KB chunks.
 */
package com.dratenia.activity.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowImageUtils {
	//从网络获取图片并保存到文件，返回值始终为 null
	public static Bitmap showBitmap(String mUrl ,String mFile)
	{
		Bitmap bitmap = null;
		try {
			URL url = new URL(mUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6000);
			// Any other status stops before the output file is created; the exception is caught
			// below, so the caller sees only a printed stack trace.
			if(conn.getResponseCode()!=200) throw new RuntimeException("请求url失败");
			InputStream inStream = conn.getInputStream();
			// readAsFile closes this input stream itself, also when the copy fails.
			readAsFile(inStream, new File(mFile));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
		
	}
	
	//读取流到文件
	private static void readAsFile(InputStream inStream, File file) {
		 // 出错时两个流也都关闭
		 try (InputStream in = inStream; FileOutputStream outStream = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len=inStream.read(buffer))!=-1)
			{
				outStream.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();// 没写完的文件不留下
		}
		
	}
}
