/*
 * Stand-in for the app's backend (http://203.0.113.10:8080/zw/rest/...) and its SMS gateway
 * (http://xintx.telhk.cn/sms.aspx), neither of which can be reached here. A JDK HttpServer on
 * 127.0.0.1:80 does their work in memory: users, follows and posts, optionally seeded from a JSON
 * file. The app reaches it only through settings: the http.proxyHost/http.proxyPort JVM properties
 * (for HttpURLConnection) and a jdk.net.hosts.file (for the Apache client of the SMS call).
 */
package com.dratenia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {

	/** userId -> profile (phone, password, username, sex, occupation, longitude, latitude, headImg...). */
	public static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** [follower, followed] pairs. */
	public static final List<String[]> follows = new ArrayList<String[]>();
	/** Posts: {userId, creatTime "yyyy-MM-dd HH:mm", content}. */
	public static final List<JSONObject> posts = new ArrayList<JSONObject>();
	/** Head images uploaded, by userId. */
	public static final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	/** Texts the SMS gateway delivered: "mobile: content". */
	public static final List<String> sms = new ArrayList<String>();
	private static HttpServer server;

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? new File(args[0]) : null);
	}

	/** Starts the server once per JVM; a seed file, if given, is loaded each call. */
	public static synchronized void start(File seed) throws Exception {
		if (seed != null) {
			seed(new JSONObject(new String(Files.readAllBytes(seed.toPath()), "UTF-8")));
		}
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
	}

	static synchronized void seed(JSONObject data) throws Exception {
		JSONArray list = data.getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			JSONObject user = list.getJSONObject(i);
			users.put(user.getString("userId"), user);
		}
		JSONArray pairs = data.getJSONArray("follows");
		for (int i = 0; i < pairs.length(); i++) {
			follows.add(new String[] { pairs.getJSONArray(i).getString(0), pairs.getJSONArray(i).getString(1) });
		}
		JSONArray list2 = data.getJSONArray("posts");
		for (int i = 0; i < list2.length(); i++) {
			posts.add(list2.getJSONObject(i));
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String answer;
		int status = 200;
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			synchronized (StandInServer.class) {
				answer = route(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body,
						ex.getRequestHeaders().getFirst("Content-Type"));
			}
			if (answer == null) {
				status = 404;
				answer = "{\"status\":\"404\"}";
			}
		} catch (Exception e) {
			status = 400;
			answer = "{\"status\":\"400\",\"message\":\"" + e + "\"}";
		}
		byte[] out = answer.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static String route(String method, String path, String query, byte[] body, String type) throws Exception {
		if (path.equals("/sms.aspx")) {
			Map<String, String> q = new LinkedHashMap<String, String>();
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			System.out.println("SMS to " + q.get("mobile") + ": " + q.get("content"));
			sms.add(q.get("mobile") + ": " + q.get("content"));
			return "{\"message\":\"ok\"}";
		}
		if (path.startsWith("/zw/rest/file/")) {
			String userId = path.substring("/zw/rest/file/".length());
			uploads.put(userId, filePart(body, type));
			String stored = "/zw/upload/" + userId + ".jpg";
			users.get(userId).put("headImg", stored);
			return stored;
		}
		JSONObject req = new JSONObject(new String(body, "UTF-8"));
		if (method.equals("PUT") && path.equals("/zw/rest/user")) {
			JSONObject user = users.get(req.getString("userId"));
			for (java.util.Iterator<String> keys = req.keys(); keys.hasNext();) {
				String key = keys.next();
				user.put(key, req.get(key));
			}
			return "{\"status\":\"200\"}";
		}
		if (path.equals("/zw/rest/user/login")) {
			JSONObject user = byPhone(req.getString("phone"));
			return user != null && user.getString("password").equals(req.getString("password"))
					? ok(user) : "{\"status\":\"fail\"}";
		}
		if (path.equals("/zw/rest/user/register")) {
			if (byPhone(req.getString("phone")) != null) {
				return "{\"status\":\"fail\"}";
			}
			int id = users.size() + 1;
			while (users.containsKey(String.valueOf(id))) {
				id++;
			}
			JSONObject user = new JSONObject().put("userId", String.valueOf(id))
					.put("phone", req.getString("phone")).put("password", req.getString("password"));
			users.put(user.getString("userId"), user);
			return ok(user);
		}
		if (path.equals("/zw/rest/user/mod")) {
			JSONObject user = byPhone(req.getString("phone"));
			if (user == null) {
				return "{\"status\":\"fail\"}";
			}
			user.put("password", req.getString("password"));
			return ok(user);
		}
		if (path.equals("/zw/rest/friend/interestlist")) {
			JSONObject me = users.get(req.getString("userId"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (String[] f : follows) {
				if (f[0].equals(req.getString("userId"))) {
					JSONObject u = users.get(f[1]);
					List<JSONObject> own = postsOf(f[1]);
					double metres = metres(me, u);
					String dynamic = own.isEmpty() ? ""
							: own.get(0).getString("creatTime").substring(11) + "@#" + own.get(0).getString("content");
					rows.add(new JSONObject().put("userId", f[1]).put("username", u.optString("username"))
							.put("sex", u.optString("sex")).put("occupation", u.optString("occupation"))
							.put("distance", Double.isInfinite(metres) ? "" : String.valueOf(Math.round(metres))).put("dynamic", dynamic));
				}
			}
			return page(rows, req);
		}
		if (path.equals("/zw/rest/user/distance")) {
			JSONObject point = new JSONObject().put("longitude", req.getString("longitude"))
					.put("latitude", req.getString("latitude"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject post : postsOf(null)) {
				if (metres(point, users.get(post.getString("userId"))) <= req.getDouble("distance")) {
					rows.add(row(post));
				}
			}
			return page(rows, req);
		}
		if (path.startsWith("/zw/rest/dynamic/")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject post : postsOf(path.substring("/zw/rest/dynamic/".length()))) {
				rows.add(row(post));
			}
			return page(rows, req);
		}
		return null;
	}

	private static String ok(JSONObject user) throws Exception {
		return new JSONObject().put("status", "200").put("userId", user.getString("userId")).toString();
	}

	private static JSONObject byPhone(String phone) {
		for (JSONObject user : users.values()) {
			if (phone.equals(user.optString("phone"))) {
				return user;
			}
		}
		return null;
	}

	/** Posts of one user (all users when null), newest first. */
	private static List<JSONObject> postsOf(String userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject post : posts) {
			if (userId == null || userId.equals(post.optString("userId"))) {
				list.add(post);
			}
		}
		Collections.sort(list, (a, b) -> b.optString("creatTime").compareTo(a.optString("creatTime")));
		return list;
	}

	private static JSONObject row(JSONObject post) throws Exception {
		return new JSONObject().put("creatTime", post.getString("creatTime")).put("content", post.getString("content"));
	}

	/** Great-circle distance in metres; a user with no position is infinitely far. */
	static double metres(JSONObject a, JSONObject b) {
		if (a == null || b == null || a.optString("longitude").isEmpty() || b.optString("longitude").isEmpty()) {
			return Double.POSITIVE_INFINITY;
		}
		double lat1 = Math.toRadians(a.optDouble("latitude")), lat2 = Math.toRadians(b.optDouble("latitude"));
		double dLon = Math.toRadians(b.optDouble("longitude") - a.optDouble("longitude"));
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static String page(List<JSONObject> rows, JSONObject req) throws Exception {
		int rowCount = req.optInt("rowCount", rows.size());
		int from = Math.min(rows.size(), (req.optInt("current", 1) - 1) * rowCount);
		return new JSONObject().put("formList", new JSONArray(rows.subList(from, Math.min(rows.size(), from + rowCount)))).toString();
	}

	/** The bytes of the single file part of a multipart/form-data body. */
	private static byte[] filePart(byte[] body, String type) throws Exception {
		String text = new String(body, "ISO-8859-1");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		return text.substring(start, end).getBytes("ISO-8859-1");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
