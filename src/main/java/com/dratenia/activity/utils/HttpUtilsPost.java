/*
 * Sends a JSON object as the body of an HTTP POST and returns the response body as one string, or
 * an empty string when an I/O error occurs. The connection is set up, the body is written, and
 * then the response is read, in that order. The connection is disconnected in every case.
 */
package com.dratenia.activity.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpUtilsPost {

	/** * Post方式请求服务器 */
	// 进行访问超时时间
	private static final int TIMEOUT_IN_MILLIS = 5000;

	public interface CallBack {
		void onRequestComplete(String result);
	}

	/**
	 * Errors are printed to standard output rather than thrown, so callers cannot tell a failed
	 * request from an empty reply.
	 */
	public static String doPost(String reqUrl, JSONObject parameters) {

		HttpURLConnection url_con = null;
		String responseContent = "";
		try {
			URL url = new URL(reqUrl);

			url_con = (HttpURLConnection) url.openConnection();// 打开连接

			url_con.setRequestMethod("POST");// 设置请求方式为post
			url_con.setConnectTimeout(TIMEOUT_IN_MILLIS);// 设置连接超时
			url_con.setDoOutput(true);
			// 设置是否从httpUrlConnection读入，默认情况下是true;
			url_con.setDoInput(true);
			// Post 请求不能使用缓存
			url_con.setUseCaches(false);
			url_con.setRequestProperty("zw-token", "YOUR_ZW_TOKEN");
			url_con.setRequestProperty("Content-Type", "application/json");
			url_con.setRequestProperty("zw-version", "100");
			url_con.setRequestProperty("charset", "utf-8");

			// The body bytes use the platform default charset, whatever the charset header says.
			byte[] b = parameters.toString().getBytes();
			url_con.getOutputStream().write(b, 0, b.length);
			url_con.getOutputStream().flush();
			url_con.getOutputStream().close();

			url_con.connect(); // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
			// 要注意的是connection.getOutputStream会隐含的进行connect。
			BufferedReader in;
			// Only a 400 response with a body is read from the error stream; other error codes make
			// getInputStream throw into the catch, and "" is returned.
			if (url_con.getResponseCode() == 400 && url_con.getErrorStream() != null) {
				in = new BufferedReader(new InputStreamReader(
						url_con.getErrorStream()));
			} else
				in = new BufferedReader(new InputStreamReader(
						url_con.getInputStream()));

			String tempLine = null;

			// readLine strips line terminators, so the lines are joined with no separator; a body
			// of "a\nb" comes back as "ab".
			while ((tempLine = in.readLine()) != null) {
				responseContent += tempLine;
			}

		} catch (IOException e) {
			System.out.println("网络故障:" + e.toString());
		} finally {
			// url_con is still null when the URL is malformed, since MalformedURLException is an
			// IOException thrown before openConnection, so this guard skips disconnect in that
			// case.
			if (url_con != null) {
				url_con.disconnect();
			}
		}
		return responseContent;

	}

}
