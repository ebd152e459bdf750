/*
 * Posts one file as a multipart/form-data field named "file" and returns the reply body. It writes
 * the part header, streams the file in 1024-byte chunks, writes the closing delimiter, then checks
 * the status; codes 400 and up throw IOException, and the connection is disconnected in every
 * case.
 */
package com.dratenia.activity.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 multipart/form-data 上传图片,返回服务器的应答(图片的存放路径)
 */
public class HttpPostSendPic {

	/**
	 * Set once when the class loads, so every upload in the process shares this boundary.
	 */
	private static final String BOUNDARY = "----dratenia" + System.currentTimeMillis();

	public static String uploadFile(File file, String reqUrl) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Request properties must be set before getOutputStream, which opens the connection.
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() >= 400) {
				throw new IOException("上传失败:" + conn.getResponseCode());
			}
			return HttpUtilsPut.readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
