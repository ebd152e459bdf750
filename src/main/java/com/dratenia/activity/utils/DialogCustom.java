/*
 * Full-width popup for choosing a head image, with camera, local picture and cancel buttons all
 * sent to one listener from the caller, which tells them apart by view id.
 */
package com.dratenia.activity.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dratenia.net.R;

/**
 * 选择头像的弹出框:拍照、本地图片、取消;按钮的点击交给调用者
 */
public class DialogCustom extends PopupWindow {

	public DialogCustom(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = context.getLayoutInflater().inflate(R.layout.dialog, null);
		view.findViewById(R.id.but_camera_pic).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.but_local_pic).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives key input such as back while shown.
		setFocusable(true);
		// 0x80000000 is black at about half opacity (alpha 0x80).
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}
}
