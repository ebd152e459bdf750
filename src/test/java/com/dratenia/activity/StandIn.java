package com.dratenia.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratenia.stub.StandInServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Test helpers: the stand-in server, its users, and waiting for the app's worker threads. */
class StandIn {

	private static int next = 1000;

	/** Starts the stand-in server (once) and adds a user to it; returns the new user's id. */
	static synchronized String addUser(String phone, String password) throws Exception {
		StandInServer.start(null);
		String id = "t" + next++;
		StandInServer.users.put(id, new JSONObject().put("userId", id).put("phone", phone).put("password", password));
		return id;
	}

	/** A phone number no other test uses. */
	static synchronized String newPhone() {
		return "139" + String.format("%08d", next++);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Whether a shown TextView of the activity holds exactly this text. */
	static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
