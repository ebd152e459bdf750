/*
 * Builds a drop-down menu from the more_popup_dialog layout. Both rows report to the single
 * listener passed in, which tells them apart by view id. showPopupWindow toggles the menu, so a
 * second call while it is showing closes it.
 */
package com.dratenia.activity.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dratenia.net.R;

/**
 * 问答广场的下拉菜单:已发布、已回答;点击交给调用者
 */
public class MorePopWindow extends PopupWindow {

	public MorePopWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = context.getLayoutInflater().inflate(R.layout.more_popup_dialog, null);
		view.findViewById(R.id.ll_yifabu_content).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.ll_yihuida_content).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable window with a non-null background closes on an outside touch or the back
		// key.
		setFocusable(true);
		// Colour 0 is fully transparent, so only the layout itself is visible.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/** 在 anchor 下方显示,已显示则关闭 */
	public void showPopupWindow(View anchor) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(anchor);
		}
	}
}
