/*
 * Robolectric tests for occupation search and for simple screens. The first test types Chinese or
 * pinyin and checks the suggestion list. It then picks rows, expecting each pick to fill the
 * input, hide the list and set occupationId. The second test opens each listed screen, checks that
 * it has content, and clicks its back control where one exists.
 */
package com.dratenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratenia.activity.adapter.UserActivity;
import com.dratenia.net.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AskAnswerActivityTest {

	/**
	 * Casts each adapter item to String, so it only works for lists backed by strings.
	 */
	private static List<String> items(ListView list) {
		List<String> items = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	/**
	 * Pinyin matching relies on PinYin, which turns both "律" and "旅" into "lv".
	 */
	@Test
	public void occupationSearchByChineseOrPinyin() throws Exception {
		AskAnswerActivity a = Robolectric.buildActivity(AskAnswerActivity.class).setup().get();
		// Idling the main looper runs any posted startup work before views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		EditText input = (EditText) a.findViewById(R.id.input_edit_search);
		ListView list = (ListView) a.findViewById(R.id.auto_list_search);
		// The text is set inside the condition, so the filter runs again each time the condition
		// is checked, until "律师" appears.
		StandIn.waitFor(() -> {
			input.setText("律");
			return items(list).contains("律师");
		});
		// "旅游顾问" matches because "旅" also becomes "lv".
		assertTrue(items(list).contains("旅游顾问"));
		input.setText("lvshi");
		assertEquals(1, items(list).size());
		assertEquals("律师", items(list).get(0));
		// Empty input gives no rows, not the full list.
		input.setText("");
		assertEquals(0, items(list).size());
		input.setText("lvshi");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("律师", input.getText().toString());
		assertEquals(android.view.View.GONE, list.getVisibility());
		assertEquals("56", a.occupationId); // 律师 is items[36], wherever its row is
		input.setText("美容");
		// The clicked row is chosen by position in the filtered list, so the expected id depends
		// on the order of the filtered results.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("美容师 ", input.getText().toString());
		assertEquals(android.view.View.GONE, list.getVisibility());
		assertEquals("108", a.occupationId); // a row past the first, which setText refills
	}

	@Test
	public void plainScreensOpenAndGoBack() throws Exception {
		// screens and backs pair by index.
		Class<?>[] screens = { HistoryTrendActivity.class, YiHuiDaActivity.class, FeedBackActivity.class, SetUpActivity.class,
				MyTwoDimensionCodeActivity.class, DrateNiaXieYiActivity.class, NearProfContentActivity.class, UserActivity.class };
		int[] backs = { R.id.ll_history_trend_reset, R.id.ll_yihuida_trend_reset, R.id.ll_feedback_back, R.id.ll_setup_back,
				R.id.ll_mydemissioncode_back, R.id.tv_main_text, 0, 0 };
		for (int i = 0; i < screens.length; i++) {
			// getActivityInfo throws NameNotFoundException for a screen missing from the manifest,
			// so each screen's declaration is checked before it is built.
			RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screens[i]), 0);
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			// Exactly one child under the content frame shows that the layout was set.
			assertEquals(1, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
			if (backs[i] != 0) {
				screen.findViewById(backs[i]).performClick();
				assertTrue(screen.isFinishing());
			}
		}
	}
}
