/*
 * Hides the soft keyboard for the window that the given view belongs to.
 */
package com.dratenia.activity.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 软键盘工具 */
public class KeyBoardUtils {

	/** 隐藏软键盘 */
	public static void hideIM(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
