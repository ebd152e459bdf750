/*
 * Tests the JSON parsers, the time helpers, the image download, AlphaImage's touch alpha and the
 * bean-to-JSON conversion. Most checks call pure functions. The yifabu test reads posts it puts
 * into StandInServer, and the showBitmap test serves a body from a local JDK HttpServer.
 */
package com.dratenia.activity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.MotionEvent;

import com.dratenia.activity.bean.DrateNiaInfo;
import com.dratenia.activity.bean.RegInfoParser;
import com.dratenia.activity.bean.UserInfo;
import com.dratenia.activity.bean.UserPic;
import com.dratenia.activity.bean.YiFaBuInfo;
import com.dratenia.activity.view.AlphaImage;
import com.dratenia.stub.StandInServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * Builds one complete user object whose id is i and whose username is "u" plus i.
	 */
	private static String user(int i) {
		return "{\"userId\":\"" + i + "\",\"username\":\"u" + i + "\",\"headImg\":\"h\",\"quotation\":\"q\"}";
	}

	@Test
	public void parseSuggestionsPagesOfThree() {
		// With five users and pages of three, page 0 holds ids 0 to 2, page 1 holds 3 and 4, and
		// page 2 is empty; an object missing username, headImg and quotation is dropped, and input
		// that is not JSON gives an empty list.
		String five = "[" + user(0) + "," + user(1) + "," + user(2) + "," + user(3) + "," + user(4) + "]";
		assertEquals("2", Tools.parseSuggestions(five, 0).get(2).getUserId());
		List<UserInfo> second = Tools.parseSuggestions(five, 1);
		assertEquals(2, second.size());
		assertEquals("u3", second.get(0).getUsername());
		assertEquals(0, Tools.parseSuggestions(five, 2).size());
		assertEquals(1, Tools.parseSuggestions("[" + user(0) + ",{\"userId\":\"1\"}]", 0).size());
		assertEquals(0, Tools.parseSuggestions("not json", 0).size());
	}

	@Test
	public void parseUserPicAndFavorites() {
		// The second status lacks bmiddle_pic and original_pic and is dropped; getBigpic returns
		// original_pic.
		List<UserPic> pics = Tools.parseUserPic("{\"statuses\":[{\"thumbnail_pic\":\"t\",\"bmiddle_pic\":\"m\",\"original_pic\":\"o\"},"
				+ "{\"thumbnail_pic\":\"t2\"}]}");
		assertEquals(1, pics.size());
		assertEquals("o", pics.get(0).getBigpic());
		// Each favorite's status id becomes dratenia_id and its dynamic text becomes
		// dratenia_source; a body without favorites gives an empty list.
		List<DrateNiaInfo> favorites = Tools.parseFavorites("{\"favorites\":[{\"status\":{\"id\":\"7\",\"createTime\":\"c\",\"dynamic\":\"d\"}}]}");
		assertEquals(1, favorites.size());
		assertEquals("7", favorites.get(0).getDratenia_id());
		assertEquals("d", favorites.get(0).getDratenia_source());
		assertEquals(0, Tools.parseFavorites("{}").size());
	}

	@Test
	public void timeUtilsTellRelativeAndCurrentTime() {
		// convertTime takes seconds: 90000 s is 25 h, giving 1天前; 7300 s is about 2 h, giving
		// 2小时前; 305 s gives 5分钟前; 30 s and times in the future give 刚刚.
		long now = System.currentTimeMillis() / 1000;
		assertEquals("1天前", TimeUtils.convertTime(now - 90000));
		assertEquals("2小时前", TimeUtils.convertTime(now - 7300));
		assertEquals("5分钟前", TimeUtils.convertTime(now - 305));
		assertEquals("刚刚", TimeUtils.convertTime(now - 30));
		assertEquals("刚刚", TimeUtils.convertTime(now + 1000));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), TimeUtils.getCurrentTime("yyyy-MM-dd"));
		// The default format puts two spaces between the date and the time.
		assertTrue(TimeUtils.getCurrentTime().matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void regInfoParserReadsTheMessage() throws Exception {
		assertEquals("ok", RegInfoParser.getreg("{\"message\":\"ok\"}"));
		try {
			// Without a message key getreg throws JSONException.
			RegInfoParser.getreg("{\"status\":\"1\"}");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void yifabuListIsTheFirstPageOfTwoFromTheServer() throws Exception {
		// Three posts for y1 are added out of creatTime order; the list comes back newest first
		// and cut to two, and a path with no posts gives an empty list.
		StandInServer.start(null);
		synchronized (StandInServer.class) {
			StandInServer.posts.add(new JSONObject().put("userId", "y1").put("creatTime", "2026-12-01 08:00").put("content", "一"));
			StandInServer.posts.add(new JSONObject().put("userId", "y1").put("creatTime", "2026-12-03 08:00").put("content", "三"));
			StandInServer.posts.add(new JSONObject().put("userId", "y1").put("creatTime", "2026-12-02 08:00").put("content", "二"));
		}
		List<YiFaBuInfo> list = ToolsJsonDatas.getYifabuBeanList("http://203.0.113.10:8080/zw/rest/dynamic/y1");
		assertEquals(2, list.size());
		assertEquals("2026-12-03 08:00", list.get(0).getSendDate());
		assertEquals("二", list.get(1).getContent());
		assertEquals(0, ToolsJsonDatas.getYifabuBeanList("http://203.0.113.10:8080/zw/rest/nothing").size());
	}

	@Test
	public void showBitmapSavesWhatTheUrlServes() throws Exception {
		// Port 0 picks a free port; only /pic.jpg has a handler, so the request for /none.jpg gets
		// a 404 and no file is written.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pic.jpg", ex -> {
			byte[] body = "JPEGDATA".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
			ShowImageUtils.showBitmap(base + "/pic.jpg", file.getPath());
			assertEquals("JPEGDATA", new String(Files.readAllBytes(file.toPath())));
			File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpg");
			ShowImageUtils.showBitmap(base + "/none.jpg", missing.getPath());
			assertFalse(missing.exists());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void alphaImageDimsWhilePressed() {
		AlphaImage image = new AlphaImage(RuntimeEnvironment.getApplication());
		image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The alpha is 130 while pressed and back to 255 after the finger lifts.
		assertEquals(130, image.getImageAlpha());
		image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(255, image.getImageAlpha());
	}

	@Test
	public void objToJsonStringTakesThePublicGetters() throws Exception {
		// Public getters become keys with the get or is prefix removed and the next letter
		// lowercased; a getter that throws is left out, and getClass yields no key.
		JSONObject json = new JSONObject(ObjAndJsonUtils.objToJsonString(new Object() {
			public String getName() {
				return "n";
			}

			public boolean isReady() {
				return true;
			}

			public String getBroken() {
				throw new IllegalStateException();
			}
		}));
		assertEquals("n", json.getString("name"));
		assertTrue(json.getBoolean("ready"));
		assertFalse(json.has("broken"));
		assertFalse(json.has("class"));
	}
}
