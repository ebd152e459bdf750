/*
 * Tests that MtNtService shows a toast for each connectivity change while it exists, and that a
 * time-tick broadcast starts it again. connectivityChanges sets the active network on the
 * connectivity manager's shadow, broadcasts CONNECTIVITY_ACTION and drains the main looper, so the
 * receivers have run before the assertions read the toasts.
 */
package com.dratenia.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dratenia.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MtNtServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void connectivityChanges(boolean connected) {
		// A null active network stands for no connection; otherwise a connected Wi-Fi network is
		// set.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)
				: null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void networkWatchRunsWhileTheServiceRuns() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// LoginActivity's setup starts the service, and the test creates the service from that
		// same intent.
		Intent watch = shadowOf(login).getNextStartedService();
		assertEquals(MtNtService.class.getName(), watch.getComponent().getClassName());
		ServiceController<MtNtService> service = Robolectric.buildService(MtNtService.class, watch).create();
		// The count is taken after setup, so any toast from launching is excluded; the two changes
		// while the service exists add exactly two, and the change after destroy adds none.
		int toasts = ShadowToast.shownToastCount();
		connectivityChanges(true);
		assertEquals("网络连接正常", ShadowToast.getTextOfLatestToast());
		connectivityChanges(false);
		assertEquals("亲!网络不给力呀,请检查网络连接", ShadowToast.getTextOfLatestToast());
		service.destroy();
		connectivityChanges(true);
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
	}

	@Test
	public void timeTickStartsTheNetworkWatchAgain() {
		// Clearing first ensures the started service read below comes from the time-tick
		// broadcast.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MtNtService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
