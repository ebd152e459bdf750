/*
 * Tests profile editing for a user who exists both on StandInServer and in the app's "userInfo"
 * preferences. The first test fills in the form and submits it. It then checks the stored profile
 * and that a new screen reloads it, and finally forces a failed submit. The second test picks an
 * industry through SelectHangYeActivity and hands the result back. The third test takes a head
 * photo from the gallery and from the camera and checks the crop, the saved file, the upload and
 * the preference values.
 */
package com.dratenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;
import com.dratenia.stub.StandInServer;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Writes to the same "userInfo" file that the activity reads.
	 */
	private final ShareprefrenceUtils prefs = ShareprefrenceUtils.getInstance(app);

	/** A user logged in on the server and in the app's preferences; returns the user's id. */
	private String loggedIn(String phone) throws Exception {
		// Both the server record and the three preference keys are needed, because the activity
		// takes the login details from preferences.
		String id = StandIn.addUser(phone, "pw1234");
		prefs.setUserInfo("UserPhone", phone);
		prefs.setUserInfo("UserPsw", "pw1234");
		prefs.setUserInfo("userId", id);
		return id;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The complete button stays disabled until both name and occupation are filled.
	 */
	@Test
	public void completeSendsTheProfileAndOpensHome() throws Exception {
		String id = loggedIn(StandIn.newPhone());
		EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		TextView complete = (TextView) a.findViewById(R.id.tv_edituserinfo_complete);
		((EditText) a.findViewById(R.id.edit_user_info_input)).setText("小王");
		assertFalse(complete.isEnabled());
		((EditText) a.findViewById(R.id.edit_user_info_input_prof)).setText("律师");
		assertTrue(complete.isEnabled());
		((RadioButton) a.findViewById(R.id.RadioButton_woman)).setChecked(true);
		// Checking the woman button writes sex "1" to preferences right away, before completing.
		assertEquals("1", prefs.getUserInfo("sex"));
		((EditText) a.findViewById(R.id.edittext_zhiyulu)).setText("认真做事");
		complete.performClick();
		// The test waits for a started activity to be recorded rather than checking at once.
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The server record must hold each submitted field, with sex as "1".
		JSONObject stored = StandInServer.users.get(id);
		assertEquals("小王", stored.getString("username"));
		assertEquals("1", stored.getString("sex"));
		assertEquals("律师", stored.getString("occupation"));
		assertEquals("认真做事", stored.getString("quotation"));
		// A separate "editselfInfo" file also receives a value when the submit succeeds.
		assertEquals("resultoneselfInfo", app.getSharedPreferences("editselfInfo", 0).getString("oneselfInfo", ""));

		// A fresh instance must fill its fields and radio button from saved values, showing the
		// profile was stored locally.
		EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		assertEquals("小王", text(again, R.id.edit_user_info_input));
		assertEquals("律师", text(again, R.id.edit_user_info_input_prof));
		assertEquals("认真做事", text(again, R.id.edittext_zhiyulu));
		assertTrue(((RadioButton) again.findViewById(R.id.RadioButton_woman)).isChecked());
		assertEquals("小王", prefs.getUserInfo("username"));
		assertEquals("认真做事", prefs.getUserInfo("quotation"));

		// With http.proxyPort set to 1, this submit must end in the login-failure toast. The
		// previous value is put back in finally.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			again.findViewById(R.id.tv_edituserinfo_complete).performClick();
			StandIn.waitFor(() -> "登录失败，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// A failed submit leaves the screen open.
		assertFalse(again.isFinishing());
	}

	/**
	 * Robolectric does not deliver activity results by itself, so the picker is built from the
	 * same intent and its result is passed back by hand.
	 */
	@Test
	public void industryRowPicksAnIndustry() throws Exception {
		loggedIn(StandIn.newPhone());
		EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		a.findViewById(R.id.ll_edit_hangye).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		SelectHangYeActivity select = Robolectric.buildActivity(SelectHangYeActivity.class, pick).setup().get();
		ListView list = (ListView) select.findViewById(R.id.listView_select_hangye);
		// The picker lists 18 industries, and row 3 is "法律/法务/司法".
		assertEquals(18, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertTrue(select.isFinishing());
		shadowOf(a).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("法律/法务/司法", text(a, R.id.tv_select_hangye));
		// The choice is shown and also saved under result_hangye.
		assertEquals("法律/法务/司法", prefs.getUserInfo("result_hangye"));
	}

	@Test
	public void headPhotoFromGalleryOrCameraIsCroppedSavedAndUploaded() throws Exception {
		// External storage must report as mounted for the head image file to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String phone = StandIn.newPhone();
		String id = loggedIn(phone);
		EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		a.findViewById(R.id.iv_mine_head_select).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.but_local_pic).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// A gallery result does not set the image directly; it starts a crop on the chosen URI.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		// The crop returns its bitmap in the "data" extra.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The file lands in the dratenia folder, named with the phone number followed by
		// "headImage.jpg", and its path is saved under filepath.
		File saved = new File(Environment.getExternalStorageDirectory(), "dratenia/" + phone + "headImage.jpg");
		assertTrue(saved.exists());
		assertEquals(saved.getPath(), prefs.getUserInfo("filepath"));
		// headImg starts out empty and only fills once the upload has finished, so the test waits
		// on it.
		StandIn.waitFor(() -> !prefs.getUserInfo("headImg").isEmpty());
		// The stored URL ends with the user id and ".jpg", and the server holds a non-empty upload
		// under that id.
		assertEquals("http://203.0.113.10:8080/zw/upload/" + id + ".jpg", prefs.getUserInfo("headImg"));
		assertTrue(StandInServer.uploads.get(id).length > 0);

		a.findViewById(R.id.iv_mine_head_select).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.but_camera_pic).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes to the same file as the saved head image, so taking a photo replaces
		// it.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(saved.getPath(), output.getPath());
		// The camera returns no data intent. The crop then starts from the output URI that was
		// passed in.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(output, shadowOf(a).getNextStartedActivity().getData());

		// Opening the login screen while that file exists shows the "文件存在" toast.
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals("文件存在", ShadowToast.getTextOfLatestToast());
	}
}
