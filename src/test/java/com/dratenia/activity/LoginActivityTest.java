/*
 * Robolectric tests that launch the app through its package launcher intent and check the app-wide
 * setup done at launch, the login flow against users held by StandInServer, and the links to
 * sign-up and password recovery. start() builds a fresh, resumed LoginActivity each time it is
 * called. type() fills the two fields whose contents decide whether the login button is enabled.
 * The second test depends on state kept between two start() calls in the same test: the
 * credentials saved by a successful login and a SharedPreferences entry the test writes itself.
 */
package com.dratenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dratenia.activity.application.MyApplication;
import com.dratenia.activity.receiver.MyReceiver;
import com.dratenia.activity.utils.FaceParser;
import com.dratenia.net.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Robolectric's application for the current test; receiver registrations and shared
	 * preferences are read through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private LoginActivity start() throws Exception {
		// Resolves the launcher entry instead of naming LoginActivity, so the test checks that the
		// manifest launches LoginActivity; asSubclass throws ClassCastException for any other
		// class, and setup() drives the activity through create, start, resume and visible.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.dratenia.net");
		Class<?> cls = Class.forName(launch.getComponent().getClassName());
		return (LoginActivity) Robolectric.buildActivity(cls.asSubclass(LoginActivity.class), launch).setup().get();
	}

	private void type(LoginActivity activity, String phone, String password) {
		((EditText) activity.findViewById(R.id.log_phone_et_username)).setText(phone);
		((EditText) activity.findViewById(R.id.log_phone_et_psw)).setText(password);
	}

	@Test
	public void launchOpensLoginAfterApplicationSetUp() throws Exception {
		LoginActivity activity = start();
		// Launching the activity also creates the application, so the static instance kept by
		// MyApplication must be this runtime application object.
		assertSame(app, MyApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		// The face table maps 105 bracketed names to drawables, f000 through f104, as the next two
		// checks pin the first and last entries.
		assertEquals(105, FaceParser.faces.size());
		assertEquals(Integer.valueOf(R.drawable.f000), FaceParser.faces.get("[微笑]"));
		assertEquals(Integer.valueOf(R.drawable.f104), FaceParser.faces.get("[右太极]"));
		boolean tick = false;
		// The OR keeps tick true once any registered receiver is a MyReceiver whose filter
		// includes TIME_TICK.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			tick |= w.broadcastReceiver instanceof MyReceiver && w.intentFilter.hasAction(Intent.ACTION_TIME_TICK);
		}
		assertTrue(tick);
		assertTrue(activity.findViewById(R.id.login).isShown());
	}

	@Test
	public void loginGoesToProfileThenHomeAndRemembersTheUser() throws Exception {
		String phone = StandIn.newPhone();
		StandIn.addUser(phone, "secret1");
		LoginActivity activity = start();
		// With both fields empty the button is disabled; a phone alone keeps it disabled, and any
		// nonempty password then enables it.
		assertFalse(activity.findViewById(R.id.but_logining).isEnabled());
		type(activity, phone, "");
		assertFalse(activity.findViewById(R.id.but_logining).isEnabled());
		type(activity, phone, "wrong");
		assertTrue(activity.findViewById(R.id.but_logining).isEnabled());
		activity.findViewById(R.id.but_logining).performClick();
		// The login request completes off the main thread, so waitFor keeps idling the main looper
		// until the error toast appears.
		StandIn.waitFor(() -> "登陆错误,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));

		type(activity, phone, "secret1");
		activity.findViewById(R.id.but_logining).performClick();
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(EditUserInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Writing this key before relaunching makes the next successful login open HomeActivity
		// instead of EditUserInfoActivity; only the key's presence matters here.
		app.getSharedPreferences("editselfInfo", 0).edit().putString("oneselfInfo", "resultoneselfInfo").commit();
		// The relaunched screen is prefilled with the phone and password saved by the successful
		// login, so tapping the button without typing logs in again.
		LoginActivity again = start();
		assertEquals(phone, ((EditText) again.findViewById(R.id.log_phone_et_username)).getText().toString());
		assertEquals("secret1", ((EditText) again.findViewById(R.id.log_phone_et_psw)).getText().toString());
		again.findViewById(R.id.but_logining).performClick();
		StandIn.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginScreenOpensPasswordRecoveryAndSignUp() throws Exception {
		LoginActivity activity = start();
		activity.findViewById(R.id.text_new_user).performClick();
		Intent regist = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
		activity.findViewById(R.id.text_login_error).performClick();
		// The recovery link shows a PopupWindow; tapping its button has to both dismiss it and
		// start ChangePswActivity.
		android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_yanzheng_regist).performClick();
		assertFalse(popup.isShowing());
		Intent change = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChangePswActivity.class.getName(), change.getComponent().getClassName());
		// Both target activities are built from the intents actually sent, and both layouts
		// contain the reg_phone_et_phone field.
		assertTrue(Robolectric.buildActivity(RegistActivity.class, regist).setup().get()
				.findViewById(R.id.reg_phone_et_phone).isShown());
		assertTrue(Robolectric.buildActivity(ChangePswActivity.class, change).setup().get()
				.findViewById(R.id.reg_phone_et_phone).isShown());
	}
}
