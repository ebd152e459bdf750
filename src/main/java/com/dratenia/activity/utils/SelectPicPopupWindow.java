/*
 * Builds a full-width popup from the alert_dialog layout. Both buttons go to the caller's
 * listener, which tells them apart by view id. The caller also decides where the popup appears.
 */
package com.dratenia.activity.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dratenia.net.R;

/**
 * 登陆页底部弹出框:找回密码、取消;按钮的点击交给调用者
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = context.getLayoutInflater().inflate(R.layout.alert_dialog, null);
		view.findViewById(R.id.btn_yanzheng_regist).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 0x80000000 is half-transparent black, which dims the area behind the buttons. A non-null
		// background also lets a touch outside close the focusable window.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}
}
