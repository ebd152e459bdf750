/*
 * Sends a JSON object as the body of a PUT request and returns the response body as UTF-8 text.
 * doPut writes the serialized parameters and checks the status, then hands the input stream to
 * readAll. Any status of 400 or above becomes an IOException carrying the code. The finally block
 * disconnects on every path, including errors.
 */
package com.dratenia.activity.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Put方式请求服务器,请求头与 HttpUtilsPost 相同;网络故障或错误状态时抛出异常
 */
public class HttpUtilsPut {

	private static final int TIMEOUT_IN_MILLIS = 5000;

	public static String doPut(String reqUrl, JSONObject parameters) throws IOException {
		HttpURLConnection url_con = (HttpURLConnection) new URL(reqUrl).openConnection();
		try {
			url_con.setRequestMethod("PUT");
			url_con.setConnectTimeout(TIMEOUT_IN_MILLIS);
			url_con.setDoOutput(true);
			url_con.setUseCaches(false);
			url_con.setRequestProperty("zw-token", "YOUR_ZW_TOKEN");
			url_con.setRequestProperty("Content-Type", "application/json");
			url_con.setRequestProperty("zw-version", "100");
			url_con.setRequestProperty("charset", "utf-8");
			// The body must be written and closed before getResponseCode, which is the call that
			// sends the request. A null parameters object throws a NullPointerException here.
			url_con.getOutputStream().write(parameters.toString().getBytes("UTF-8"));
			url_con.getOutputStream().close();
			if (url_con.getResponseCode() >= 400) {
				throw new IOException("服务器错误:" + url_con.getResponseCode());
			}
			return readAll(url_con.getInputStream());
		} finally {
			url_con.disconnect();
		}
	}

	/**
	 * Reads in 1 KB chunks until read returns -1, then closes the stream itself. Decoding happens
	 * once at the end, so a multi-byte character split across two chunks still decodes correctly.
	 */
	static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
