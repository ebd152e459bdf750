/*
 * Tests HomeActivity's four tabs and the lists inside them. The data comes from StandInServer,
 * filled through user, post and follow. rows flattens every list row into a "text|text|" string,
 * so whole rows can be compared at once. Each test covers one area: tab switching, the
 * followed-user lists, paging across a view rebuild, the load-failure toast, the answer-tab menu,
 * nearby and same-profession posts, the mine tab, and the user's own posts.
 */
package com.dratenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratenia.activity.customview.XListView;
import com.dratenia.activity.fragment.Frg_answer_ground;
import com.dratenia.activity.fragment.Frg_home_guanzhu;
import com.dratenia.activity.fragment.Frg_home_mulu;
import com.dratenia.activity.fragment.Frg_near_prof;
import com.dratenia.activity.fragment.Frg_near_same_prof;
import com.dratenia.activity.fragment.MineFragment;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;
import com.dratenia.stub.StandInServer;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShareprefrenceUtils prefs = ShareprefrenceUtils.getInstance(app);

	/** A user at a position, with a profile, on the stand-in server; returns its id. */
	private static String user(String name, String sex, String occupation, String lon, String lat) throws Exception {
		String id = StandIn.addUser(StandIn.newPhone(), "pw");
		// Profile fields are set directly on the stored JSON after the user is created, relying on
		// put returning the same object.
		StandInServer.users.get(id).put("username", name).put("sex", sex).put("occupation", occupation)
				.put("longitude", lon).put("latitude", lat);
		return id;
	}

	/**
	 * The static synchronized modifier locks HomeActivityTest.class. The inner block on
	 * StandInServer.class is what keeps this change from overlapping follow and anything else
	 * locking that class.
	 */
	private static synchronized void post(String userId, String time, String content) throws Exception {
		synchronized (StandInServer.class) {
			StandInServer.posts.add(new JSONObject().put("userId", userId).put("creatTime", time).put("content", content));
		}
	}

	private static void follow(String a, String b) {
		synchronized (StandInServer.class) {
			// The pair is stored follower first, then followed; follow(me, other) puts other in
			// me's lists.
			StandInServer.follows.add(new String[] { a, b });
		}
	}

	/** The texts of each row of a list (XListView rows without header and footer). */
	private static List<String> rows(ListView list) {
		// XListView wraps its adapter in a HeaderViewListAdapter. Unwrapping it keeps header and
		// footer views out of the row count.
		BaseAdapter adapter = (BaseAdapter) (list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row from the current data.
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	/**
	 * Walks the view tree depth first and adds each TextView's text followed by "|". TextViews
	 * holding "a", "" and "b" give "a||b|". A TextView subclass is read as text, and its children
	 * are not visited.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private static Fragment shown(HomeActivity home) {
		// Idling first lets pending fragment transactions commit before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
	}

	private static void waitRows(ListView list, int count) throws Exception {
		StandIn.waitFor(() -> rows(list).size() == count);
	}

	private static int sexIcon(View row, int id) {
		// getCreatedFromResId returns the drawable's resource id, so icons can be compared with
		// R.drawable values.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Tab a opens on Frg_home_guanzhu, and radio_right switches it to Frg_home_mulu. Tab b opens
	 * on Frg_near_same_prof, and radio_left switches it to Frg_near_prof.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the tab labels as the start command draws them
	public void tabsAndTopChoicesReachEachList() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		for (int tab : new int[] { R.id.tab_rb_a, R.id.tab_rb_b, R.id.tab_rb_c, R.id.tab_rb_d }) {
			// Each tab label must fit on one line when measured with native graphics.
			assertEquals(1, ((TextView) home.findViewById(tab)).getLineCount());
		}
		assertTrue(shown(home) instanceof Frg_home_guanzhu);
		home.findViewById(R.id.radio_right).performClick();
		assertTrue(shown(home) instanceof Frg_home_mulu);
		home.findViewById(R.id.tab_rb_b).performClick();
		assertTrue(shown(home) instanceof Frg_near_same_prof);
		home.findViewById(R.id.radio_left).performClick();
		assertTrue(shown(home) instanceof Frg_near_prof);
		home.findViewById(R.id.tab_rb_c).performClick();
		assertTrue(shown(home) instanceof Frg_answer_ground);
		// The answer tab hides the top choice group that tabs a and b use.
		assertEquals(View.GONE, home.findViewById(R.id.rg_but_home).getVisibility());
		home.findViewById(R.id.tab_rb_d).performClick();
		assertTrue(shown(home) instanceof MineFragment);
	}

	@Test
	public void followedUsersDirectoryAndAnswerGroundListTheInterestList() throws Exception {
		// One of the three followed users never posted. The list must still show that user, with
		// time and content left empty.
		String me = user("我", "0", "律师", "116.3715", "39.9077");
		String li = user("李华", "1", "医生", "116.3815", "39.9077");
		String wang = user("王强", "0", "程序员", "116.3715", "39.9177");
		String zhang = user("张伟", "0", "会计", "116.3715", "39.9077"); // never posted
		follow(me, li);
		follow(me, zhang);
		follow(me, wang);
		post(li, "2026-12-15 08:00", "新的一周");
		post(li, "2026-12-16 10:30", "值完夜班了");
		post(wang, "2026-12-16 11:45", "代码写完了");
		prefs.setUserInfo("userId", me);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		XListView list = (XListView) home.findViewById(R.id.fra_yiguanzhu_xlistview);
		waitRows(list, 3);
		// Rows follow the order of the follow calls, not post times. Each row shows only the
		// followed user's latest post, with its time cut to hours and minutes.
		assertEquals("李华|医生|853|10:30|值完夜班了|", rows(list).get(0));
		assertEquals("张伟|会计|0|||", rows(list).get(1));
		assertEquals("王强|程序员|1112|11:45|代码写完了|", rows(list).get(2));
		BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Sex "1" maps to R.drawable.woman.
		assertEquals(R.drawable.woman, sexIcon(adapter.getView(0, null, list), R.id.iv_yiguanzhu_list_sex));
		// A user followed after the first load only appears after onReflash.
		String zhao = user("赵丽", "1", "教师", "116.3715", "39.9077");
		post(zhao, "2026-12-16 12:10", "考完试了");
		follow(me, zhao);
		Frg_home_guanzhu guanzhu = (Frg_home_guanzhu) shown(home);
		guanzhu.onReflash();
		// Moving the looper clock forward by two seconds runs any callbacks the refresh scheduled
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitRows(list, 4);
		// With no more followed users, loading the next page keeps the count at 4.
		guanzhu.onLoad();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitRows(list, 4);

		home.findViewById(R.id.radio_right).performClick();
		shown(home);
		ListView mulu = (ListView) home.findViewById(R.id.fra_mulu_xlistview);
		waitRows(mulu, 4);
		// The directory list shows the same users but only three fields per row, with no post time
		// or content.
		assertEquals("李华|医生|853|", rows(mulu).get(0));

		home.findViewById(R.id.tab_rb_c).performClick();
		shown(home);
		ListView ground = (ListView) home.findViewById(R.id.fra_answer_ground_xlistview);
		waitRows(ground, 4);
		// The answer list also keeps follow order, so the user followed last is the fourth row.
		assertEquals("赵丽|教师|", rows(ground).get(3));
		adapter = (BaseAdapter) ((HeaderViewListAdapter) ground.getAdapter()).getWrappedAdapter();
		// Sex "0" maps to R.drawable.man.
		assertEquals(R.drawable.man, sexIcon(adapter.getView(1, null, ground), R.id.iv_answer_ground_list_sex));
	}

	@Test
	public void listsLoadTheNextPageAndKeepItOnANewView() throws Exception {
		String me = user("我", "0", "律师", "116.3715", "39.9077");
		// 21 followed users are one more than the first page of each follow-based list, and 7
		// posts are one more than the nearby page.
		for (int i = 0; i < 21; i++) {
			follow(me, user("友" + i, "0", "律师", "116.3715", "39.9077"));
		}
		for (int i = 0; i < 7; i++) {
			// The post times differ only in the last minute digit, 0 to 6.
			post(me, "2026-12-16 10:0" + i, "附近" + i);
		}
		prefs.setUserInfo("userId", me);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// clicks[i] holds the taps that reach lists[i], and pages[i] is its first-page size.
		int[][] clicks = { {}, { R.id.radio_right }, { R.id.tab_rb_c }, { R.id.tab_rb_b, R.id.radio_left } };
		int[] lists = { R.id.fra_yiguanzhu_xlistview, R.id.fra_mulu_xlistview, R.id.fra_answer_ground_xlistview,
				R.id.fra_near_prof_xlistview };
		int[] pages = { 20, 20, 20, 6 };
		for (int i = 0; i < lists.length; i++) {
			for (int click : clicks[i]) {
				home.findViewById(click).performClick();
			}
			Fragment fragment = shown(home);
			ListView list = (ListView) home.findViewById(lists[i]);
			waitRows(list, pages[i]);
			((XListView.ILoadListener) fragment).onLoad();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			int page = pages[i];
			StandIn.waitFor(() -> rows(list).size() > page);
			int count = rows(list).size();
			// The three follow-based lists must reach exactly 21 rows. For the nearby list, any
			// count above the first page passes.
			assertEquals(i < 3 ? 21 : count, count);
			// Detaching and re-attaching rebuilds the fragment's view. The list is looked up again
			// and must show the same count, so the loaded pages survive the rebuild.
			home.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
			shown(home);
			home.getSupportFragmentManager().beginTransaction().attach(fragment).commit();
			shown(home);
			waitRows((ListView) home.findViewById(lists[i]), count);
		}
	}

	@Test
	public void aListThatFailsToLoadSaysSo() throws Exception {
		// The user has an empty position and follows an id with no user on the server. Both the
		// first list and the answer tab must then show "请检查网络连接".
		String me = user("我", "0", "律师", "", "");
		follow(me, "no-such-user");
		prefs.setUserInfo("userId", me);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		StandIn.waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toast means the second wait cannot pass on the first toast.
		ShadowToast.reset();
		home.findViewById(R.id.tab_rb_c).performClick();
		StandIn.waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void answerGroundBadgeMenuAndEnterButton() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_c).performClick();
		shown(home);
		View menu = home.findViewById(R.id.iv_but_popup_ask_answer);
		ViewGroup corner = (ViewGroup) menu.getParent();
		// The BadgeView is the second child of the menu icon's parent and must be visible when the
		// answer tab opens.
		BadgeView badge = (BadgeView) corner.getChildAt(1);
		assertTrue(badge.isShown());
		// The popup is looked up again after each click, as the latest one shown, before one of
		// its rows is tapped.
		menu.performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_yifabu_content).performClick();
		assertEquals(YiFaBuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		menu.performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_yihuida_content).performClick();
		assertEquals(YiHuiDaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.iv_enter_answer_ask_answer).performClick();
		assertEquals(AskAnswerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nearbyPostsAndSameProfession() throws Exception {
		// Only the post from the user close to the default position may appear; the post from the
		// distant user must not.
		String near = user("周", "1", "导游", "116.3800", "39.9100");
		String far = user("吴", "0", "导游", "121.4737", "31.2304");
		post(near, "2026-12-16 09:05", "天安门附近");
		post(far, "2026-12-16 09:06", "外滩附近");
		prefs.setUserInfo("username", "我");
		prefs.setUserInfo("sex", "1");
		prefs.setUserInfo("occupation", "律师");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_b).performClick();
		shown(home);
		ListView list = (ListView) home.findViewById(R.id.fra_near_prof_xlistview);
		// The row shows the username and occupation from this app's preferences, not the poster's,
		// along with the full time and the content.
		StandIn.waitFor(() -> rows(list).contains("我|律师|2026-12-16 09:05|天安门附近|"));
		assertTrue(!String.join("", rows(list)).contains("外滩附近"));

		home.findViewById(R.id.radio_right).performClick();
		Frg_near_same_prof same = (Frg_near_same_prof) shown(home);
		ListView sameList = (ListView) home.findViewById(R.id.fra_near_same_prof_xlistview);
		// The same-profession list starts with 10 rows and grows by 2 on each refresh and each
		// load.
		assertEquals(10, rows(sameList).size());
		same.onReflash();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(12, rows(sameList).size());
		same.onLoad();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(14, rows(sameList).size());
		assertTrue(rows(sameList).get(0).startsWith("小鲜肉|律师|"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode
	public void mineShowsTheProfileAndOpensItsEntries() throws Exception {
		prefs.setUserInfo("username", "小王");
		prefs.setUserInfo("sex", "1");
		prefs.setUserInfo("occupation", "律师");
		prefs.setUserInfo("quotation", "认真做事");
		// An 8×8 JPEG is written to the path stored under filepath, so a head image 8 pixels wide
		// shows it was loaded from this file.
		File head = new File(app.getCacheDir(), "head.jpg");
		FileOutputStream out = new FileOutputStream(head);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		prefs.setUserInfo("filepath", head.getPath());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_d).performClick();
		shown(home);
		assertTrue(StandIn.shows(home, "小王"));
		assertTrue(StandIn.shows(home, "律师"));
		assertTrue(StandIn.shows(home, "认真做事"));
		// Sex "1" again maps to R.drawable.woman, here in the mine tab's own icon.
		assertEquals(R.drawable.woman, sexIcon(home.getWindow().getDecorView(), R.id.iv_mine_user_sex));
		assertEquals(8, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv_mine_head)).getDrawable()).getBitmap().getWidth());
		// entries and opens pair by index.
		int[] entries = { R.id.ll_mine_edit, R.id.iv_ewm_code, R.id.ll_history_trends_enter, R.id.ll_feedback, R.id.iv_mine_set_up_edit };
		Class<?>[] opens = { EditUserInfoActivity.class, MyTwoDimensionCodeActivity.class, HistoryTrendActivity.class,
				FeedBackActivity.class, SetUpActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(opens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void myPostsListTheUsersOwnPosts() throws Exception {
		// Three posts are added out of time order; the list must show two of them, newest first,
		// with the oldest absent.
		String me = user("我", "0", "律师", "", "");
		post(me, "2026-12-14 09:00", "第一条");
		post(me, "2026-12-16 09:00", "第三条");
		post(me, "2026-12-15 09:00", "第二条");
		prefs.setUserInfo("userId", me);
		YiFaBuActivity a = Robolectric.buildActivity(YiFaBuActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.fra_yifabu_xlistview);
		// The rows are read only after the activity has set an adapter.
		StandIn.waitFor(() -> list.getAdapter() != null);
		List<String> rows = rows(list);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).contains("2026-12-16 09:00|") && rows.get(0).endsWith("第三条|"));
		assertTrue(rows.get(1).endsWith("第二条|"));
		// The reset row closes the screen.
		a.findViewById(R.id.ll_yifabu_trend_reset).performClick();
		assertTrue(a.isFinishing());
	}
}
