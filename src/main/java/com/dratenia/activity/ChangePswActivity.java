/*
 * Runs a phone-number and new-password form that requests a six-digit code, checks it locally,
 * then submits the new password to a server. CodeThread makes mobile_code and sends it through an
 * SMS gateway request, and the SMS receiver auto-fills the code field from incoming messages
 * through handler1. Once the typed code equals mobile_code, ChangePswThread posts the phone number
 * and password as JSON, and handler turns the reply status into a toast. On status "200" the
 * credentials are saved and EditUserInfoActivity opens. Worker threads and the UI thread share the
 * static fields and strContent, and return results only by posting Messages.
 */
package com.dratenia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dratenia.activity.bean.RegInfoParser;
import com.dratenia.activity.utils.HttpUtilsPost;
import com.dratenia.activity.utils.RegisterCodeTimer;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;
import com.dratenia.service.RegisterCodeTimerService;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ChangePswActivity extends Activity implements View.OnClickListener, TextWatcher {
    static Intent intent;
    /**
     * Static so the static MyURLSpan can start activities; it is set in onCreate before any span
     * is clickable.
     */
    static Context ctx;
    static String yanzhengma_num;
    /**
     * Stays null until the first CodeThread run. afterTextChanged keeps the next button disabled
     * while it is null, which lets onClick call equals on it.
     */
    static String mobile_code;
    static String phone_num;
    static String psw_num;

    /**
     * Created on the UI thread only when a code is requested. It gets what 1 from the SMS receiver
     * and what 0, the default, from CodeThread's gateway reply.
     */
    private Handler handler1;
    private EditText et_phone_num;
    private Button mGetCodeBtn, but_yanzhengma_next;
    private EditText reg_phone_et_yanzhengma;
    private EditText reg_phone_et_psw;
    private BroadcastReceiver smsReceiver;
    private ImageButton ib_regist_back;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    static Intent mIntent;
    private IntentFilter smsFilter;
    private TextView tv;
    private boolean flag = false;
    /**
     * Written by the SMS receiver and read by handler1; it holds either "sender   body" or a bare
     * extracted code.
     */
    private String strContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // requestFeature must run before setContentView, otherwise Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_regist);
        //若要解析短信，这里是关键
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority puts this receiver as early as possible in the ordered SMS
        // broadcast.
        smsFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each pdu is one message part, and every part is parsed on its own, so a code
                // split across parts is not found.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    String message = sms.getMessageBody();
                    String from = sms.getOriginatingAddress();
                    // This first value contains spaces, so handler1's full-string match rejects
                    // it. Only the second send, carrying just the six digits, fills the field.
                    strContent = from + "   " + message;
                    // handler1 only exists once a code has been requested
                    if (handler1 != null) {
                        handler1.sendEmptyMessage(1);
                    }
                    if (!TextUtils.isEmpty(from)) {
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            strContent = code;
                            if (handler1 != null) {
                                handler1.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }
        };
        // Paired with unregisterReceiver in onDestroy; the receiver lives exactly as long as the
        // activity.
        registerReceiver(smsReceiver, smsFilter);
        ctx = this;
        mGetCodeBtn = (Button) findViewById(R.id.request_yanzheng_num);
        but_yanzhengma_next = (Button) findViewById(R.id.but_yanzhengma_next);
        tv = (TextView) findViewById(R.id.reg_phone_htv_note);
        et_phone_num = (EditText) findViewById(R.id.reg_phone_et_phone);
        reg_phone_et_yanzhengma = (EditText) findViewById(R.id.reg_phone_et_yanzhengma);
        reg_phone_et_psw = (EditText) findViewById(R.id.reg_phone_et_psw);
        ib_regist_back = (ImageButton) findViewById(R.id.ib_regist_back);
        // Messages the timer service sends to this handler drive the countdown text on the code
        // button.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(this, RegisterCodeTimerService.class);
        mGetCodeBtn.setOnClickListener(this);
        but_yanzhengma_next.setOnClickListener(this);
        ib_regist_back.setOnClickListener(this);
        et_phone_num.addTextChangedListener(this);
        reg_phone_et_yanzhengma.addTextChangedListener(this);
        reg_phone_et_psw.addTextChangedListener(this);
        yanzhengma_num = reg_phone_et_yanzhengma.getText().toString().trim();
        phone_num = et_phone_num.getText().toString().trim();
        psw_num = reg_phone_et_psw.getText().toString().trim();
        // Both buttons start disabled; afterTextChanged is the only place that enables them as
        // input grows.
        mGetCodeBtn.setEnabled(false);
        but_yanzhengma_next.setEnabled(false);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.comment_color);
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) tv.getText();
            // Only URL spans overlapping characters 9 to 15 are kept. clearSpans drops every span
            // from the copy, then each kept URL is re-added as a MyURLSpan at its original start
            // and end.
            URLSpan[] urls = sp.getSpans(9, 15, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans(); // should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }
    //正则解析方法
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

    /**
     * Returns the first match, or null when the input is empty or has no standalone six-digit run.
     */
    private String patternCode(String patternContent) {
        String patternCode = null;
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern p = Pattern.compile(patternCoder);
            Matcher matcher = p.matcher(patternContent);
            if (matcher.find()) {
                patternCode = matcher.group();
            }
        }
        return patternCode;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets only the translucent-status bit; the else branch clears just that bit and
            // leaves the other window flags unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Receives the status string from ChangePswThread, or "500" from either thread's failure path.
     * Any other value, including a missing one, shows nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msn = (String) msg.obj;
            if ("fail".equals(msn)) {
                Toast.makeText(ChangePswActivity.this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
            } else if ("200".equals(msn)) { //注册成功
                Toast.makeText(ChangePswActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
                //保存用户信息
                sp = ChangePswActivity.this.getSharedPreferences("userInfo", MODE_PRIVATE);
                editor = sp.edit();
                editor.putString("UserPhone", phone_num);
                editor.putString("UserPsw", psw_num);
                editor.putString("Open", "false");
                editor.commit();
                Intent intent = new Intent(ctx, EditUserInfoActivity.class);
                startActivity(intent);
                finish();

            } else if ("500".equals(msn)) { //网络错误
                Toast.makeText(ChangePswActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }
    };



    class CodeThread extends Thread {
        public void run() {
            phone_num = et_phone_num.getText().toString().trim();//接收电话号码

            // nextInt(900000) gives 0 to 899999, so adding 100000 always gives six digits: 0
            // becomes 100000 and 899999 becomes 999999.
            mobile_code = "" + (new SecureRandom().nextInt(900000) + 100000);//随机产生数字

            try {
                String postURL = "http://xintx.telhk.cn/sms.aspx?action=send&userid=&account=YOUR_ACCOUNT&password=YOUR_PASSWORD&mobile=" + URLEncoder.encode(phone_num, "UTF-8") + "&content=【职往APP】尊敬的职往用户，感谢您注册我们的APP应用，您的验证码是：" + mobile_code + "，为了您的账号安全，请在5分钟之内尽快处理。";
                HttpClient client = new DefaultHttpClient();

                HttpPost post = new HttpPost(postURL);

                List<NameValuePair> params = new ArrayList<NameValuePair>();



                // The form body has no pairs; all request data travels in the query string built
                // above.
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");

                post.setEntity(ent);

                HttpResponse responsePOST = client.execute(post);

                // A non-200 reply posts nothing, so the user gets no feedback in that case.
                if (responsePOST.getStatusLine().getStatusCode() == 200) {
                    String strResult = EntityUtils.toString(responsePOST.getEntity());
                    String msn = RegInfoParser.getreg(strResult);

                    Message msg = Message.obtain();

                    msg.obj = msn;
                    // msg.what is left at 0, which handler1 ignores, so the gateway reply never
                    // touches the code field.
                    handler1.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 验证码没有发出, 提示检查网络
                Message msg = Message.obtain();
                msg.obj = "500";
                // Routed to handler, not handler1, so the user sees the network toast.
                handler.sendMessage(msg);
            }

            super.run();
        }
    }

    class ChangePswThread extends Thread {
        public void run() {
            // Stays "500" when the reply cannot be parsed or lacks status, because the inner catch
            // swallows the error.
            String sta="500";// 回复里读不到status时按500提示
            phone_num = et_phone_num.getText().toString().trim();//接收电话号码
            psw_num = reg_phone_et_psw.getText().toString().trim();//接收密码

            try {
                JSONObject json = new JSONObject();
                json.put("phone",phone_num);
                json.put("password",psw_num);
                String temp=HttpUtilsPost.doPost("http://203.0.113.10:8080/zw/rest/user/mod", json);

                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    // When status parses but userId is missing, getString throws after sta is
                    // already set, so the real status is still posted.
                    sta = jsonObject.getString("status");
                    //建立用户信息 成功则返回用户ID
                   ShareprefrenceUtils.getInstance(ChangePswActivity.this).setUserInfo("userId",jsonObject.getString("userId"));
                } catch (Exception e) {
                }
                Message msg = Message.obtain();

                msg.obj = sta;
                handler.sendMessage(msg);
                } catch (Exception e) {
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
        // Stops the countdown service started when the code was requested.
        stopService(mIntent);
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onClick(View v) {
        // Both fields are reread on every click, so the static copies match the current input.
        yanzhengma_num = reg_phone_et_yanzhengma.getText().toString().trim();//接收验证码
        phone_num = et_phone_num.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ib_regist_back:
                finish();
                break;
            case R.id.request_yanzheng_num:

                if (!TextUtils.isEmpty(phone_num)) {
                    CodeThread mt = new CodeThread();
                    mt.start();
                    // The button stays disabled while the timer service counts down; mCodeHandler
                    // re-enables it at END_RUNNING.
                    mGetCodeBtn.setEnabled(false);
                    mGetCodeBtn.setBackground(getResources().getDrawable(R.drawable.but_yanzhengma_unenable));
                    startService(mIntent);
                    handler1 = new Handler() {
                        public void handleMessage(Message msg) {
                            // 只填短信里解析出的六位验证码; 短信平台的回复(what 0)和其他短信不改输入框
                            if (msg.what == 1 && strContent.matches(patternCoder)) {
                                reg_phone_et_yanzhengma.setText(strContent);
                            }
                        }
                    };
                } else {
                    Toast.makeText(ctx, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.but_yanzhengma_next:
                // yanzhengma_num was just read above, so the comparison uses the current field
                // text.
                if (mobile_code.equals(yanzhengma_num)) {
                    ChangePswThread rt = new ChangePswThread();
                    rt.start();
                } else {
                    Toast.makeText(ctx, "输入的验证码错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    private static class MyURLSpan extends ClickableSpan {
        private String mUrl;
        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // The span ignores mUrl and always opens DrateNiaXieYiActivity using the static ctx.
            intent = new Intent(ctx, DrateNiaXieYiActivity.class);
            ctx.startActivity(intent);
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
        // A length above 10 means at least 11 characters; an 11-digit number enables the code
        // button.
        if (et_phone_num.length() > 10) {
            mGetCodeBtn.setEnabled(true);
            mGetCodeBtn.setBackground(getResources().getDrawable(R.drawable.but_yanzhengma_select));
            // Both the code and password fields need at least six characters, and a code must
            // already have been generated.
            if (reg_phone_et_yanzhengma.length() > 5 && reg_phone_et_psw.length() > 5 && mobile_code != null && mobile_code != "") {
                but_yanzhengma_next.setEnabled(true);
                but_yanzhengma_next.setBackground(getResources().getDrawable(R.drawable.but_logining_select));
            } else {
                but_yanzhengma_next.setEnabled(false);
                but_yanzhengma_next.setBackground(getResources().getDrawable(R.drawable.but_regist_unpress));
            }
        } else {
            mGetCodeBtn.setEnabled(false);
            but_yanzhengma_next.setEnabled(false);
            mGetCodeBtn.setBackground(getResources().getDrawable(R.drawable.but_yanzhengma_unenable));
            but_yanzhengma_next.setBackground(getResources().getDrawable(R.drawable.but_regist_unpress));
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            // obj carries the button text for each timer state; IN_RUNNING keeps the button
            // disabled, and END_RUNNING re-enables it and restores its selectable background.
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                mGetCodeBtn.setEnabled(false);
                mGetCodeBtn.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                mGetCodeBtn.setEnabled(true);
                mGetCodeBtn.setBackground(getResources().getDrawable(R.drawable.but_yanzhengma_select));
                mGetCodeBtn.setText(msg.obj.toString());
            }
        }
    };
}
