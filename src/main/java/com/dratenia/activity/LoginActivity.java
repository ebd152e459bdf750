/*
 * Runs the login screen: onCreate starts MtNtService, fills the fields from the "userInfo"
 * preferences and shows a saved head image if its file exists. The login button is enabled only
 * while both fields hold text. A click either matches the typed pair against the saved non-empty
 * pair and navigates at once, or starts LoginThread. LoginThread posts the credentials and hands
 * the reply's status string to the handler on the UI thread, which saves the credentials, clears
 * "exitlogin" and picks the next screen. The service is stopped in onDestroy.
 */
package com.dratenia.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dratenia.activity.bean.LoginBackInfo;
import com.dratenia.activity.bean.UserInfo;
import com.dratenia.activity.utils.DialogCustom;
import com.dratenia.activity.utils.HttpUtilsPost;
import com.dratenia.activity.utils.KeyBoardUtils;
import com.dratenia.activity.utils.PromptManager;
import com.dratenia.activity.utils.SelectPicPopupWindow;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;
import com.dratenia.service.MtNtService;

import java.io.File;

import org.json.JSONObject;

/***
 * 登陆页面
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener,
		TextWatcher, View.OnTouchListener {

	private Context context = this;// 声明上下文
	private EditText user_phone;// 声明用户名
	private EditText user_psw;
	private Button but_logining;
	private TextView text_login_error, text_new_user;
	private View view;
	/**
	 * Reused for whichever preferences file the current step needs: "exitlogin" in the handler,
	 * and "userInfo", then "editselfInfo", then "exitlogin" during a login click.
	 */
	private SharedPreferences sp;// 定义共享首选项
	SharedPreferences.Editor editor;
	SharedPreferences.Editor new_editor;
	private SharedPreferences sharedPreferences;
	private SharedPreferences sPreferences;
	private UserInfo user;
	private LoginBackInfo loginbackinfo;
	/**
	 * Kept in step with the field text by initViews, afterTextChanged, LoginThread and the
	 * handler, so onClick can call equals on it without a null check.
	 */
	private String phoneNumber;

	DbUtils db;//xutil存储

	@SuppressWarnings("deprecation")
	public void SharedPreferences() {
		String u = sharedPreferences.getString("phoneNumber", "");
		String p = sharedPreferences.getString("password", "");

	}

	private String password;
	private ImageView iv_head;
	DialogCustom dialog;
	Intent intent_service;
	SelectPicPopupWindow menuWindow; // 弹出框

	/**
	 * Built on the thread that creates the activity, so handleMessage runs on the UI thread and
	 * may touch views. Only "200", "fail" and "500" get their own branch; any other status just
	 * closes the progress dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String msn = (String) msg.obj;
			if ("200".equals(msn)) {
				phoneNumber = user_phone.getText().toString().trim();
				password = user_psw.getText().toString().trim();

				sharedPreferences = getSharedPreferences("userInfo",
						Activity.MODE_PRIVATE);// 存入数据
				sp = getSharedPreferences("exitlogin", Activity.MODE_PRIVATE);// 清楚数据

				sPreferences = getSharedPreferences("editselfInfo",
						Activity.MODE_PRIVATE);
				// A stored "oneselfInfo" entry decides the next screen: if present the user goes
				// to HomeActivity, otherwise to EditUserInfoActivity.
				String result = sPreferences.getString("oneselfInfo", "");

				new_editor = sp.edit();
				editor = sharedPreferences.edit();// 获取编辑器视图
				editor.putString("UserPhone", phoneNumber);// 用户账号
				editor.putString("UserPsw", password);// 用户密码
				editor.putString("Open", "false");
				// clear() followed by commit() removes every key in "exitlogin".
				new_editor.clear();
				// commit() writes synchronously, so the saved pair is already on disk when the
				// next screen starts.
				editor.commit();// 提交修改
				new_editor.commit();

				if (result != null && result != "") {

					intentMain();
				} else {

					Intent intent = new Intent(context,
							EditUserInfoActivity.class);
					startActivity(intent);
				}
			} else if ("fail".equals(msn)) {
				Toast.makeText(LoginActivity.this, "登陆错误,请重新登陆",
						Toast.LENGTH_SHORT).show();
			} else if ("500".equals(msn)) {
				PromptManager.closeProgressDialog();
				// Falls back to the fixed message when loginbackinfo is null.
				Toast.makeText(LoginActivity.this,
						loginbackinfo != null ? loginbackinfo.getMessage() : "登陆错误,请重新登陆",
						Toast.LENGTH_SHORT).show();
			}
			// Runs for every message, so the dialog opened in onClick is closed whatever the
			// status.
			PromptManager.closeProgressDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws.
		Window window = getWindow();
		// 去除标题
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// 打开服务
		intent_service = new Intent(this, MtNtService.class);
		// Paired with stopService in onDestroy.
		startService(intent_service);

		setContentView(R.layout.act_login);
		sharedPreferences = getSharedPreferences("userInfo",
				Activity.MODE_PRIVATE);

		String userPhone = sharedPreferences.getString("UserPhone", "");
		String userPassWord = sharedPreferences.getString("UserPsw", "");
		// Must run before the saved text is set, so the watchers are already registered when
		// setText fires them.
		initViews();

		String filepath=ShareprefrenceUtils.getInstance(context).getUserInfo("filepath");
		// The else branch is taken only when no path is stored. A stored path whose file is
		// missing shows no toast.
		if (filepath!=null&&filepath!="") {
			File file = new File(filepath);
			if (file.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(filepath);
				iv_head.setImageBitmap(bm);
				Toast.makeText(context, "文件存在", Toast.LENGTH_SHORT).show();
			}

		}
		else {
			Toast.makeText(context, "本地文件不存在", Toast.LENGTH_SHORT).show();
		}



		if (userPhone != null && userPassWord != null) {
			// setText triggers afterTextChanged, so a restored non-empty pair enables the button
			// straight away.
			user_phone.setText(userPhone);
			user_psw.setText(userPassWord);
		}
		// 状态栏沉浸
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.comment_color);
	}

	/**
	 * Sets or clears only the translucent-status bit, leaving the other window flags untouched.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * Back sends the user to the home screen instead of finishing. Returning true consumes the
	 * key, so the login activity stays in its task.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			Intent intent= new Intent(Intent.ACTION_MAIN);  
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			intent.addCategory(Intent.CATEGORY_HOME);  
			startActivity(intent); 
			return true;
		}  
		return super.onKeyDown(keyCode, event);  
	}  

	/**
	 * finish() removes the login screen, so Back from HomeActivity does not return here.
	 */
	private void intentMain() {

		Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
		startActivity(intent);
		PromptManager.closeProgressDialog();
		finish();
	}

	/**
	 * The login screen is not finished, so Back from registration comes back here.
	 */
	private void intentReg() {

		Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
		startActivity(intent);

	}

	private void initViews() {
		db = DbUtils.create(context);//db  xutils
		user_phone = (EditText) findViewById(R.id.log_phone_et_username);
		user_psw = (EditText) findViewById(R.id.log_phone_et_psw);
		but_logining = (Button) findViewById(R.id.but_logining);
		iv_head=(ImageView) findViewById(R.id.iv_head);
		text_login_error = (TextView) findViewById(R.id.text_login_error);
		text_new_user = (TextView) findViewById(R.id.text_new_user);
		text_login_error.setOnClickListener(this);
		text_new_user.setOnClickListener(this);
		but_logining.setOnClickListener(this);
		user_phone.addTextChangedListener(this);
		user_psw.addTextChangedListener(this);
		// Disabled until afterTextChanged sees text in both fields.
		but_logining.setEnabled(false);
		phoneNumber = user_phone.getText().toString().trim();
		password = user_psw.getText().toString().trim();

	}

	private void initShowViewListener() {
		view.setOnTouchListener(this);

	}

	// 判断点击区域
	public int pointToPosition(int x, int y) {
		Rect frame = null;
		final int count = 1;
		if (frame == null) {
			frame = new Rect();
		}
		for (int i = count - 1; i >= 0; i--) {
			final View child = view;
			if (child.getVisibility() == View.VISIBLE) {
				child.getHitRect(frame);
				if (frame.contains(x, y)) {
					return count;
				}
			}
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Position 1 hides the soft keyboard. Returning false lets the touch continue to other
		// handlers.
		int x = (int) event.getX();
		int y = (int) event.getY();
		int position = pointToPosition(x, y);
		switch (position) {
		case 1:
			KeyBoardUtils.hideIM(view);
			break;

		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_logining:
			PromptManager.showProgressDialog(context, "加载中...");
			
			sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			String savedPhone = sp.getString("UserPhone", "");
			String savedPsw = sp.getString("UserPsw", "");

			// An offline shortcut: if the typed phone and password equal the saved, non-empty
			// pair, no request is sent. Any difference in either field goes through LoginThread
			// instead.
			if (phoneNumber.equals(savedPhone) && password.equals(savedPsw) && savedPhone != null
					&& savedPsw != null && savedPhone != "" && savedPsw != "") {
				sp = getSharedPreferences("editselfInfo", Activity.MODE_PRIVATE);
				String result = sp.getString("oneselfInfo", "");
				if (result != null && result != "") {
					Intent intent = new Intent(context, HomeActivity.class);
					startActivity(intent);
					
					// Clears "exitlogin" just as the handler does after a network login.
					sp = getSharedPreferences("exitlogin", Activity.MODE_PRIVATE);// 清楚数据
					new_editor = sp.edit();
					new_editor.clear();
					new_editor.commit();
					finish();
				} else {
					Intent intent = new Intent(context,
							EditUserInfoActivity.class);
					startActivity(intent);
				}
			} else {
				// Network work runs off the UI thread because Android rejects network calls on the
				// main thread.
				LoginThread lt = new LoginThread();
				lt.start();
			}

			break;
		case R.id.text_login_error:
			menuWindow = new SelectPicPopupWindow(LoginActivity.this,
					itemsOnClick);
			// The popup is anchored to the bottom centre of the R.id.login view.
			menuWindow.showAtLocation((View) findViewById(R.id.login),
					Gravity.BOTTOM | Gravity.CENTER, 0, 0);

			break;
		case R.id.text_new_user:
			intentReg();
			break;
		}

	}

	/**
	 * Builds a JSON body with phone and password, posts it to the login endpoint and reports the
	 * reply's status through the handler.
	 */
	class LoginThread extends Thread {
		@Override
		public void run() {
			// If no status can be read, the handler receives "500".
			String sta = "500";// 回复里读不到status时按500提示
			
			phoneNumber = user_phone.getText().toString().trim();
			password = user_psw.getText().toString().trim();
			try {
				JSONObject json = new JSONObject();
				json.put("phone", phoneNumber);
				json.put("password", password);

				String url = "http://203.0.113.10:8080/zw/rest/user/login";
				String temp = HttpUtilsPost.doPost(url, json);
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(temp);
					// status is assigned before userId is read. For example, a reply
					// {"status":"200"} with no userId still delivers "200", and only the userId
					// store is skipped.
					sta = jsonObject.getString("status");
					ShareprefrenceUtils.getInstance(LoginActivity.this).setUserInfo("userId", jsonObject.getString("userId"));
				} catch (Exception e) {

				}

				Message msg = Message.obtain();
				msg.obj = sta;
				handler.sendMessage(msg);
			} catch (Exception e) {
				// Any failure while building the body or posting also reports "500".
				Message msg = Message.obtain();
				msg.obj = "500";
				handler.sendMessage(msg);
			}
			super.run();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(intent_service);
	}

	/**
	 * Both fields share this watcher, so an edit to either one re-checks both. For example, phone
	 * "1" with an empty password leaves the button disabled with the but_logining background.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		phoneNumber = user_phone.getText().toString().trim();
		password = user_psw.getText().toString().trim();

		if (user_phone.length() > 0 && user_psw.length() > 0) {
			but_logining.setEnabled(true);
			but_logining.setBackground(getResources().getDrawable(
					R.drawable.but_logining_select));
		} else {
			but_logining.setEnabled(false);
			but_logining.setBackground(getResources().getDrawable(
					R.drawable.but_logining));
		}

	}

	/**
	 * Empty, but TextWatcher requires it; all work happens in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Every popup button dismisses the popup first. Only btn_yanzheng_regist then opens
	 * ChangePswActivity.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_yanzheng_regist:

				Intent intent_regist = new Intent(LoginActivity.this,
						ChangePswActivity.class);
				startActivity(intent_regist);
				break;
			default:
				break;
			}
		}

	};
}
