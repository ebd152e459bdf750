/*
 * Lets the user edit their profile: name, sex, occupation, industry, motto and head picture.
 * onCreate fills the form from values read through ShareprefrenceUtils, and afterTextChanged
 * writes edits back to that store, enabling the complete button only while name and occupation
 * both have text. A head picture goes from the camera or the gallery to the system crop activity
 * and then to getImageToView, which saves it to external storage and uploads it on a background
 * thread. Pressing complete starts SaveThread, which sends a JSON user record with HttpUtilsPut
 * and posts "200" or "400" to handler; on success handler stores the fields and opens
 * HomeActivity.
 */
package com.dratenia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dratenia.activity.bean.UserInfo;
import com.dratenia.activity.utils.DialogCustom;
import com.dratenia.activity.utils.HttpPostSendPic;
import com.dratenia.activity.utils.HttpUtilsPut;
import com.dratenia.activity.utils.ImageLoaderutils;
import com.dratenia.activity.utils.PromptManager;
import com.dratenia.activity.utils.SaveFileUtils;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EditUserInfoActivity extends Activity implements View.OnClickListener,TextWatcher {

	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult; the industry
	 * picker uses the literal 123, which must stay distinct from these three values.
	 */
	private static final int CAMERA_REQUEST_CODE = 0;
	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private Context context = this;
	private RadioGroup rg;
	/**
	 * Index 0 is the man button and index 1 the woman button; onCreate relies on this order to map
	 * a stored sex of "0" or "1".
	 */
	private RadioButton[] rbs=new RadioButton[2];	
	private ImageLoader loader;
	private DisplayImageOptions option;
	private EditText userName,user_prof,edittext_zhiyulu;
	private TextView tv_edituserinfo_complete,user_hangye;
	private ImageView iv_mine_head_select;
	private LinearLayout ll_edit_hangye,ll_edit_user_info_back;
	private ListView mListView;
	private List<String> testArray=new ArrayList<String>(); 
	private String[] items = {"拍照", "选择本地图片"};
	/**
	 * Set only when the camera option is chosen with external storage mounted; the camera case of
	 * onActivityResult crops from this URI rather than reading the result intent.
	 */
	private Uri photoUri;// 拍照输出的uri
	/**
	 * Built in initView from the stored UserPhone plus a fixed suffix, so the camera output, the
	 * crop output, the saved bitmap and the upload all use the same file name.
	 */
	private String imageName;
	private LocationManager locationManager;
	private String locationProvider;
	private  static String path = "";
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	/**
	 * Filled by SaveThread from the "userInfo" preferences file just before the record is sent.
	 */
	String userPhone,userPsw,headImg,userId;
	String phone;
	String password;
	String imageUri;
	String username;
	String sex;
	int money;
	String longitude;
	String likes;
	String email;						
	int praise;
	String quotation;
	String latitude;
	String distance;
	String occupation;
	String createTime;
	String result_hangye;
	UserInfo user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_edituserinfo);		
		// initView must come first, because the views filled in below are looked up there.
		initView();			
		String username_show=ShareprefrenceUtils.getInstance(context).getUserInfo("username");
		String sex_show=ShareprefrenceUtils.getInstance(context).getUserInfo("sex");
		String result_hangye_show=ShareprefrenceUtils.getInstance(context).getUserInfo("result_hangye");
		String quotation_show=ShareprefrenceUtils.getInstance(context).getUserInfo("quotation");
		String occupation_show=ShareprefrenceUtils.getInstance(context).getUserInfo("occupation");
		String filepath=ShareprefrenceUtils.getInstance(context).getUserInfo("filepath");
		// A stored head image path is decoded and shown only when the file exists; otherwise the
		// layout's default image stays.
		if(filepath == null || filepath == ""){
			Toast.makeText(context, "本地文件不存在",Toast.LENGTH_SHORT).show();
		} else{
			File file=new File(filepath);
			if(!file.exists()){
			} else {
				Bitmap bm = BitmapFactory.decodeFile(filepath);
				iv_mine_head_select.setImageBitmap(bm);
				Toast.makeText(context, "文件存在",Toast.LENGTH_SHORT).show();
			}
		}
		if(username_show==null||username_show==""){
			
		} else{
			userName.setText(username_show);
		}
		if(sex_show==null||sex_show==""){
			
		}else{						
			// Stored "0" checks the man button and "1" the woman button; any other value leaves
			// the group as the layout set it. initView has already attached the listener, so
			// checking a button here also runs onCheckedChanged, which sets the sex field and
			// writes the value back.
			if(sex_show.equals("0")){
				rbs[0].setChecked(true);
				rbs[1].setChecked(false);				
			}else if(sex_show.equals("1")){
				rbs[0].setChecked(false);
				rbs[1].setChecked(true);
			}
		}	
		if(quotation_show==null||quotation_show==""){
			
		}else{
			edittext_zhiyulu.setText(quotation_show);			
		}				
		if(result_hangye_show==null||result_hangye_show==""){
			
		}else{
			user_hangye.setText(result_hangye_show);
		}
		if(occupation_show==null||occupation_show==""){
			
		}else{
			user_prof.setText(occupation_show);
		}
		
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, the level setTranslucentStatus is
		// annotated for, so the call is skipped on older devices.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// Tints the status bar area with comment_color through the SystemBarTintManager library.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.comment_color);
	}


	/**
	 * Sets or clears the flag on the window's current layout params and reapplies them with
	 * setAttributes; this class only calls it with true.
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
	 * Looks up the views, derives imageName, wires the listeners and snapshots the initial field
	 * texts. The complete button starts disabled, and only afterTextChanged can enable it.
	 */
	private void initView() {		
		rg = (RadioGroup) findViewById(R.id.RadioGroup_selest_sex);
		rbs[0] = (RadioButton) findViewById(R.id.RadioButton_man);
		rbs[1] = (RadioButton) findViewById(R.id.RadioButton_woman);
		loader = ImageLoaderutils.getInstance(context);
		option = ImageLoaderutils.getOpt();						
		userName=(EditText)findViewById(R.id.edit_user_info_input);
		user_prof=(EditText)findViewById(R.id.edit_user_info_input_prof);
		edittext_zhiyulu=(EditText)findViewById(R.id.edittext_zhiyulu);
		user_hangye=(TextView)findViewById(R.id.tv_select_hangye);								
		tv_edituserinfo_complete=(TextView)findViewById(R.id.tv_edituserinfo_complete);		
		iv_mine_head_select=(ImageView)findViewById(R.id.iv_mine_head_select);
		ll_edit_hangye=(LinearLayout)findViewById(R.id.ll_edit_hangye);
		ll_edit_user_info_back=(LinearLayout)findViewById(R.id.ll_edit_user_info_back);
		String phone=ShareprefrenceUtils.getInstance(context).getUserInfo("UserPhone");
		imageName=phone+"headImage.jpg";
		tv_edituserinfo_complete.setEnabled(false);
		ll_edit_hangye.setOnClickListener(this);		
		ll_edit_user_info_back.setOnClickListener(this);
		iv_mine_head_select.setOnClickListener(this);
		tv_edituserinfo_complete.setOnClickListener(this);
		// Only the name and occupation boxes are watched, so typing in the motto box alone does
		// not run afterTextChanged; the motto is stored only when one of these two changes or when
		// a save succeeds.
		userName.addTextChangedListener(this);
		user_prof.addTextChangedListener(this);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Hides the keyboard, then stores "0" or "1" at once, so the sex choice is kept
				// even if complete is never pressed.
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(rg.getWindowToken(), 0);
				switch (checkedId) {
				case R.id.RadioButton_man:sex="0";
				ShareprefrenceUtils.getInstance(context).setUserInfo("sex", sex);				
				break;
				case R.id.RadioButton_woman:sex="1";
				ShareprefrenceUtils.getInstance(context).setUserInfo("sex", sex);
				break;
				default:break;
				}					
			}
		});
		// These snapshots run before onCreate fills the views from the store, so they hold the
		// layout's default text.
		username=userName.getText().toString();
		result_hangye=user_hangye.getText().toString();
		occupation=user_prof.getText().toString();	
		quotation=edittext_zhiyulu.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Back closes without saving; complete starts the upload; the head image opens the photo
		// source dialog; the industry row opens SelectHangYeActivity for result 123.
		switch (v.getId()) {		
		case R.id.ll_edit_user_info_back:finish();
		break;
		case R.id.tv_edituserinfo_complete:
			PromptManager.showProgressDialog(context, "正在加载...");
			// The network PUT runs on SaveThread rather than the UI thread, and the result comes
			// back through handler.
			SaveThread et=new SaveThread();
			et.start();
			break;
		case R.id.iv_mine_head_select:				
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(iv_mine_head_select.getWindowToken(), 0);
			// A fresh dialog is built on each tap, and itemsDialogOnClick dismisses it after any
			// choice.
			dialogCustom = new DialogCustom(this, itemsDialogOnClick);
			dialogCustom.showAtLocation((View) findViewById(R.id.edit_userinfo_num),
					Gravity.CENTER, 0, 0);
			break;
		case R.id.ll_edit_hangye:Intent intent_edit_hangye=new Intent(context,SelectHangYeActivity.class);
			startActivityForResult(intent_edit_hangye, 123);
		break;		
		}
	}
	DialogCustom dialogCustom;
	/**
	 * Handles the two buttons of the photo source dialog: the camera writes to a file under the
	 * dratenia directory, the gallery returns a picked image URI, and both results are routed
	 * through onActivityResult to startPhotoZoom.
	 */
	private View.OnClickListener itemsDialogOnClick = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.but_camera_pic:
				try {

					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera is launched only when external storage is mounted; otherwise file
					// stays null and the tap does nothing, with no message shown.
					String sdcardState = Environment.getExternalStorageState();
					String sdcardPathDir = Environment
							.getExternalStorageDirectory().getPath()
							+ "/dratenia/";
					File file = null;
					if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
						// 有sd卡，没有zhiwang文件夹则创建
						File fileDir = new File(sdcardPathDir);
						// Creates the dratenia directory and any missing parents before the camera
						// is asked to write into it.
						if (!fileDir.exists()) {
							fileDir.mkdirs();
						}
						// 头像文件
						file = new File(sdcardPathDir + imageName);
					}
					if (file != null) {
						// 从文件中创建uri
						path=file.getPath();
						// The camera app writes its full-size photo to this file URI given as
						// EXTRA_OUTPUT.
						photoUri = Uri.fromFile(file);						
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								photoUri);
						// 启动拍照
						startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;

			case R.id.but_local_pic:// 从图库获取
				
				Intent intentFromGallery = new Intent();
				intentFromGallery.setType("image/*"); // 设置文件类型
				intentFromGallery.setAction(Intent.ACTION_PICK);
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
				break;
			default:
				break;
			}
			// Runs for every button, including ids that match no case.
			dialogCustom.dismiss();
		}

	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);	
		// Cancelled results are ignored for all request codes; any other result code, not only
		// RESULT_OK, is handled.
		if(resultCode!=RESULT_CANCELED){
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:// 相册
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					startPhotoZoom(uri);
				}
			}
			break;
		case CAMERA_REQUEST_CODE:
			// Crops the photo the camera wrote to photoUri.
			startPhotoZoom(photoUri);
			break;		
		case RESULT_REQUEST_CODE:// 图片缩放完成后
			// Result of the crop activity; the cropped bitmap is carried in the intent's extras.
			if (data != null) {
				getImageToView(data);
			}
			break;		
		// Shows the industry returned by SelectHangYeActivity under back_result_hangye; it is
		// stored only after a successful save, in handler.
		case 123:String result_pass=data.getStringExtra("back_result_hangye");
		user_hangye.setText(result_pass);
		break;
		default:break;
		}
	   }
	}
	
	/**
	 * Formats the current time with pattern MMddHHmmssSS; for 5 March at 14:07:09.123 it gives
	 * "0305140709123", because SS prints all three millisecond digits.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getNowTime() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
		return dateFormat.format(date);
	}

	  /**
	   * 调用系统裁剪图片功能
	   * 
	   * @param uri
	   */
	  public void startPhotoZoom(Uri uri) {		 
		  try{
		  // Crop output goes to the same dratenia/imageName file the camera wrote, so a camera
		  // photo is replaced by its cropped version.
		  Uri imageUri  = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/dratenia/"+imageName));
		  // If no activity handles this crop action, startActivityForResult throws and the catch
		  // below only logs it.
		  Intent intent = new Intent("com.android.camera.action.CROP");
		  	intent.setDataAndType(uri, "image/*");
		   // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		  	intent.putExtra("crop", "true");
		    // aspectX aspectY 是宽高的比例
		  	intent.putExtra("aspectX", 1);
		  	intent.putExtra("aspectY", 1);
		  	// outputX outputY 是裁剪图片宽高
		  	intent.putExtra("outputX", 320);
		  	intent.putExtra("outputY", 320);	    
		  	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		  	intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());	  
		  	// Asks the crop activity to put the bitmap in the result extras under "data", which
		  	// getImageToView reads.
		  	intent.putExtra("return-data", true);		
		  	startActivityForResult(intent, RESULT_REQUEST_CODE);
		  	} catch(Exception e){
		  		e.printStackTrace();
		  	}
	  }

	  /**
	   * Shows the cropped bitmap, saves it with SaveFileUtils under imageName, and records the
	   * full path as "filepath" so onCreate can reload it later. It then uploads the file on a new
	   * thread to a URL ending in the stored userId and stores the returned server path, prefixed
	   * with the host, as headImg, which SaveThread later sends.
	   */
	  private void getImageToView(Intent data) {
		  Bundle extras = data.getExtras();
		  if (extras != null) {
		   Bitmap photo = extras.getParcelable("data");
		   Drawable drawable = new BitmapDrawable(photo);
		   iv_mine_head_select.setImageDrawable(drawable);		   
		   SaveFileUtils.saveBitmap(photo, imageName);
		   String filepath=Environment.getExternalStorageDirectory().getPath() +"/dratenia/"+imageName;
		   ShareprefrenceUtils.getInstance(context).setUserInfo("filepath", filepath);
		   final File file=new File(filepath);
		   String userId=ShareprefrenceUtils.getInstance(context).getUserInfo("userId");
		   final String url="http://203.0.113.10:8080/zw/rest/file/"+userId;
		   new Thread(){
			   public void run(){
				   try{
					   String temp=HttpPostSendPic.uploadFile(file, url);
					   String headPicUrl="http://203.0.113.10:8080"+temp;
					   ShareprefrenceUtils.getInstance(context).setUserInfo("headImg", headPicUrl);				
				   }catch (Exception e){					   
					   // A Toast must be shown from the UI thread, so the failure message is
					   // posted there from this worker.
					   runOnUiThread(new Runnable() {
						   public void run() {
							   Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
						   }
					   });
				   }
			   }
		   }.start();
		  }
		 }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Refreshes the three text fields on every edit to either watched box.
		username=userName.getText().toString();
		occupation=user_prof.getText().toString();
		quotation=edittext_zhiyulu.getText().toString();
		// Both name and occupation must have text: for example name "A" with an empty occupation
		// keeps the button disabled and stores nothing.
		if(userName.length()>0 && user_prof.length()>0){
			tv_edituserinfo_complete.setEnabled(true);
			ShareprefrenceUtils.getInstance(this).setUserInfo("username", username);
			 ShareprefrenceUtils.getInstance(this).setUserInfo("quotation", quotation);			
			 ShareprefrenceUtils.getInstance(this).setUserInfo("sex", sex);
			 if(user_prof.length()>0){
			 ShareprefrenceUtils.getInstance(this).setUserInfo("occupation", occupation);
			 }
		}else{
			tv_edituserinfo_complete.setEnabled(false);
		}	
	}
	
	/**
	 * Reads login data and counters from the "userInfo" preferences file, the sex from
	 * ShareprefrenceUtils and the text fields from the views, then sends them as one JSON user
	 * object by PUT.
	 */
	class SaveThread extends Thread{
		public void run(){
			sp=getSharedPreferences("userInfo", 0);
			userPhone=sp.getString("UserPhone", "");
			userPsw=sp.getString("UserPsw","");
			userId=sp.getString("userId","");
			headImg=sp.getString("headImg","");			
			sex=ShareprefrenceUtils.getInstance(context).getUserInfo("sex");
			username=userName.getText().toString();
			result_hangye=user_hangye.getText().toString();
			occupation=user_prof.getText().toString();
			quotation=edittext_zhiyulu.getText().toString();
			praise=sp.getInt("praise",0);
			money=sp.getInt("money",0);
			longitude=sp.getString("longitude","");
			latitude=sp.getString("latitude","");
			distance=sp.getString("distance","");
			createTime=sp.getString("createTime","");
			try{   
	               JSONObject json = new JSONObject();   
	               json.put("userId", userId);     
	               json.put("phone",userPhone);         
	               json.put("password", userPsw); 
	               json.put("headImg", headImg);
	               json.put("username", username); 
	               json.put("likes", likes); 
	               json.put("email", email); 
	               json.put("praise", praise); 
	               json.put("sex", sex);	               
	               json.put("quotation", quotation); 
	               json.put("occupation", occupation); 
	               json.put("money", money); 
	               json.put("longitude", longitude); 
	               json.put("latitude", latitude); 
	               json.put("distance", distance); 
	               json.put("createTime", createTime); 
	               // The dynamic field is always sent as an empty string.
	               json.put("dynamic", ""); 		               
	               HttpUtilsPut.doPut("http://203.0.113.10:8080/zw/rest/user", json);	               
	               // Reaching this line without an exception counts as success, whatever doPut
	               // returned; any exception above is reported as "400".
	               Message msg=Message.obtain();
	               msg.obj="200";
	               handler.sendMessage(msg);	                    
	         }catch(Exception e){				
				Message msg=Message.obtain();
				msg.obj="400";
				handler.sendMessage(msg);
			}		
			super.run();
		}
	}
	
	/**
	 * Created as a field while the activity is built on the UI thread, so handleMessage runs there
	 * and may touch views.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {		
			super.handleMessage(msg);
			String msn=(String) msg.obj;
			// On success, stores the current form values, writes a marker, opens HomeActivity and
			// closes this screen.
			if("200".equals(msn)){				
				username=userName.getText().toString();
				result_hangye=user_hangye.getText().toString();
				occupation=user_prof.getText().toString();
				quotation=edittext_zhiyulu.getText().toString();
				 ShareprefrenceUtils.getInstance(context).setUserInfo("username", username);				
				 ShareprefrenceUtils.getInstance(context).setUserInfo("sex", sex);
				 ShareprefrenceUtils.getInstance(context).setUserInfo("result_hangye", result_hangye);				
				 ShareprefrenceUtils.getInstance(context).setUserInfo("quotation", quotation);
				 ShareprefrenceUtils.getInstance(context).setUserInfo("occupation", occupation);
				sp=getSharedPreferences("editselfInfo", 0);
				editor=sp.edit();
				// Writes a fixed marker value into the separate "editselfInfo" preferences file;
				// commit writes it synchronously before HomeActivity starts.
				editor.putString("oneselfInfo", "resultoneselfInfo");
				editor.commit();
				Intent intent_edit= new Intent(context, HomeActivity.class);	
				startActivity(intent_edit);
				finish();
			}else if("400".equals(msn)){
				// On failure, a toast is shown and the activity stays open so the user can retry.
				Toast.makeText(EditUserInfoActivity.this, "登录失败，请重新登陆", Toast.LENGTH_SHORT).show();	
			}
		}
	};
}
