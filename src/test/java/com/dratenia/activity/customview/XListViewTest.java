/*
 * Tests XListView's pull-to-refresh header and its load-more footer. A hand-built list with three
 * rows is shown in a HistoryTrendActivity, and its two listeners count their calls in calls.
 * touch() feeds synthetic events straight to onTouchEvent, so only the y coordinates decide
 * whether a refresh fires.
 */
package com.dratenia.activity.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.dratenia.activity.HistoryTrendActivity;
import com.dratenia.net.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	/**
	 * Index 0 counts refresh callbacks and index 1 counts load-more callbacks.
	 */
	private final int[] calls = new int[2];

	private XListView shownList() {
		Activity activity = Robolectric.buildActivity(HistoryTrendActivity.class).setup().get();
		// The list is set as the content view and the looper idled, so header and footer are laid
		// out before their padding and visibility are read.
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		list.setReflashListener(() -> calls[0]++);
		list.setILoadListener(() -> calls[1]++);
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static void touch(XListView list, int action, float y) {
		// Every event uses x = 10; only the action and y change between calls.
		list.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void pullingTheHeaderPastItsHeightRefreshes() {
		XListView list = shownList();
		// Adapter position 0 is the header, hidden by a negative top padding, so its height is
		// read back from that padding.
		View header = list.getAdapter().getView(0, null, list);
		int height = -header.getPaddingTop();
		assertTrue(height > 0);
		// A drag of half the header height snaps back without a refresh; a drag of twice the
		// height fires one refresh and keeps the header at padding 0 until reflashComplete hides
		// it again.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 10 + height / 2);
		touch(list, MotionEvent.ACTION_UP, 10 + height / 2);
		assertEquals(0, calls[0]);
		assertEquals(-height, header.getPaddingTop());
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 10 + height * 2);
		touch(list, MotionEvent.ACTION_UP, 10 + height * 2);
		assertEquals(1, calls[0]);
		assertEquals(0, header.getPaddingTop());
		list.reflashComplete();
		assertEquals(-height, header.getPaddingTop());
	}

	@Test
	public void reachingTheLastRowLoadsMore() {
		XListView list = shownList();
		// The last adapter position is the footer, whose load_layout starts out GONE.
		View loading = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.load_layout);
		assertEquals(View.GONE, loading.getVisibility());
		// With all three rows visible, an idle scroll state requests one load and shows the
		// footer; a second idle state while loading adds no call, and loadComplete hides the
		// footer.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, calls[1]);
		assertEquals(View.VISIBLE, loading.getVisibility());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, calls[1]);
		list.loadComplete();
		assertEquals(View.GONE, loading.getVisibility());
	}
}
