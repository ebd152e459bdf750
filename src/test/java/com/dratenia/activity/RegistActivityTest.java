/*
 * Tests sign-up and password change through an SMS verification code, with StandInServer answering
 * the app's HTTP requests and recording each SMS it sends. The package-visible helpers
 * requestCode, next and login are shared by the tests. requestCode needs an already built activity
 * and returns the six-digit code from messages sent to that phone after its tap. The file also
 * covers the countdown service started after a code request, filling the code from an incoming SMS
 * broadcast, and the agreement link in the note text.
 */
package com.dratenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratenia.activity.utils.HttpUtilsPost;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;
import com.dratenia.service.RegisterCodeTimerService;
import com.dratenia.stub.StandInServer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

	/**
	 * Setting the text fires the activity's text watchers, which is what enables or disables its
	 * buttons.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the phone, taps "get code" and returns the code the SMS stand-in delivered to it. */
	static String requestCode(Activity a, String phone) throws Exception {
		StandInServer.start(null);
		type(a, R.id.reg_phone_et_phone, phone);
		Button get = (Button) a.findViewById(R.id.request_yanzheng_num);
		assertTrue(get.isEnabled());
		// Only messages sent after this count are searched, so an earlier code to the same phone,
		// as in the second half of signUpWithTheSmsCode, is never returned again.
		int before = StandInServer.sms.size();
		get.performClick();
		assertFalse(get.isEnabled());
		// Matches the quoted phone and ": ", then lazily skips to the first six-digit run; for a
		// message such as "13900001000: ... 482913" group 1 is 482913.
		Pattern sent = Pattern.compile(Pattern.quote(phone) + ": .*?(\\d{6})");
		// A one-element array, because the lambda cannot assign a local variable.
		String[] code = new String[1];
		StandIn.waitFor(() -> {
			// The subList view covers only the new messages; it is read under StandInServer's
			// class lock, the same lock UtilsTest takes when changing the server's lists.
			synchronized (StandInServer.class) {
				for (String text : StandInServer.sms.subList(before, StandInServer.sms.size())) {
					Matcher m = sent.matcher(text);
					// A later match overwrites an earlier one, so the last code sent to this phone
					// wins.
					if (m.find()) {
						code[0] = m.group(1);
					}
				}
			}
			return code[0] != null;
		});
		return code[0];
	}

	/** Types code and password and taps "next". */
	static void next(Activity a, String code, String password) {
		type(a, R.id.reg_phone_et_yanzhengma, code);
		type(a, R.id.reg_phone_et_psw, password);
		// Asserting the button state before the click makes a code or password the screen rejects
		// fail here instead of the click doing nothing.
		assertTrue(a.findViewById(R.id.but_yanzhengma_next).isEnabled());
		a.findViewById(R.id.but_yanzhengma_next).performClick();
	}

	static String login(String phone, String password) throws Exception {
		// Posts straight to the server's login endpoint, bypassing the UI, to learn which password
		// the server accepts now; the tests read status "200" as accepted and "fail" as rejected.
		String answer = HttpUtilsPost.doPost("http://203.0.113.10:8080/zw/rest/user/login",
				new JSONObject().put("phone", phone).put("password", password));
		return new JSONObject(answer).getString("status");
	}

	@Test
	public void signUpWithTheSmsCode() throws Exception {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		String phone = StandIn.newPhone();
		// Dropping the first digit leaves 10 of the 11 digits, which keeps the get-code button
		// disabled; requestCode then types the full number.
		type(a, R.id.reg_phone_et_phone, phone.substring(1));
		assertFalse(a.findViewById(R.id.request_yanzheng_num).isEnabled());
		String code = requestCode(a, phone);

		// The code request starts RegisterCodeTimerService; the test runs it itself with
		// startCommand so its countdown posts to the paused main looper.
		Intent timer = shadowOf(a).getNextStartedService();
		assertEquals(RegisterCodeTimerService.class.getName(), timer.getComponent().getClassName());
		Robolectric.buildService(RegisterCodeTimerService.class, timer).create().startCommand(0, 1);
		Button get = (Button) a.findViewById(R.id.request_yanzheng_num);
		// After 2 s of looper time the label is a two-digit count starting with 5, such as 58秒,
		// and the button stays disabled; after 60 s more it reads 获取验证码 again and is enabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(get.getText().toString().matches("5\\d秒"));
		assertFalse(get.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", get.getText().toString());
		assertTrue(get.isEnabled());

		// A five-character password keeps the next button disabled.
		type(a, R.id.reg_phone_et_psw, "12345");
		assertFalse(a.findViewById(R.id.but_yanzhengma_next).isEnabled());
		// Picks a six-digit code that cannot equal the real one.
		next(a, code.equals("111111") ? "222222" : "111111", "pass123");
		assertEquals("输入的验证码错误", ShadowToast.getTextOfLatestToast());
		next(a, code, "pass123");
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(EditUserInfoActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A successful sign-up stores the phone and password in ShareprefrenceUtils, and the
		// server accepts them at once.
		assertEquals(phone, ShareprefrenceUtils.getInstance(a).getUserInfo("UserPhone"));
		assertEquals("pass123", ShareprefrenceUtils.getInstance(a).getUserInfo("UserPsw"));
		assertEquals("200", login(phone, "pass123"));

		// A second sign-up for the same phone still receives a code, but the server refuses it and
		// the failure toast appears.
		RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
		next(again, requestCode(again, phone), "pass456");
		StandIn.waitFor(() -> "注册失败,请重新注册".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changePasswordWithTheSmsCode() throws Exception {
		String phone = StandIn.newPhone();
		StandIn.addUser(phone, "old123");
		ChangePswActivity a = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
		next(a, requestCode(a, phone), "new123");
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(EditUserInfoActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("200", login(phone, "new123"));
		// After the change the old password is rejected.
		assertEquals("fail", login(phone, "old123"));

		// A phone with no account still gets a code, but the change fails with the same toast text
		// that registration uses.
		ChangePswActivity unknown = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
		next(unknown, requestCode(unknown, StandIn.newPhone()), "new123");
		StandIn.waitFor(() -> "注册失败,请重新注册".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void incomingSmsFillsTheCodeOnceRequested() throws Exception {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// SMS-DELIVER from 10690000, UCS-2 text
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
				0x62, 0x21, 0x71, 0x01, 0x00, 0x00, 0x00 });
		byte[] text = "您的验证码是:654321".getBytes("UTF-16BE");
		// The length byte counts bytes of the UTF-16BE text: 13 characters take 26 bytes, and
		// write(int) stores only the low byte.
		pdu.write(text.length);
		pdu.write(text);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		// This first broadcast arrives before any code was requested, so the field stays empty and
		// the activity stays open.
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		assertEquals("", ((EditText) a.findViewById(R.id.reg_phone_et_yanzhengma)).getText().toString());

		// Once a code has been requested, the same broadcast fills its six digits into the code
		// field.
		requestCode(a, StandIn.newPhone());
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("654321", ((EditText) a.findViewById(R.id.reg_phone_et_yanzhengma)).getText().toString());
	}

	@Test
	public void agreementLinkOpensTheAgreement() throws Exception {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		TextView note = (TextView) a.findViewById(R.id.reg_phone_htv_note);
		// Exactly one clickable span overlaps characters 9 to 15 of the note.
		ClickableSpan[] links = ((Spanned) note.getText()).getSpans(9, 15, ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(note);
		// The link's start is recorded on the application's shadow, so the intent is read there.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DrateNiaXieYiActivity.class.getName(), open.getComponent().getClassName());
		DrateNiaXieYiActivity xieyi = Robolectric.buildActivity(DrateNiaXieYiActivity.class, open).setup().get();
		String agreement = a.getString(R.string.text_app_xieyi);
		// The agreement string resource must appear in a visible TextView, and tapping
		// tv_main_text finishes the activity.
		assertTrue(StandIn.shows(xieyi, agreement));
		xieyi.findViewById(R.id.tv_main_text).performClick();
		assertTrue(xieyi.isFinishing());
	}
}
