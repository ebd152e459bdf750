/*
 * Holds at most one progress dialog in a static field. Showing a new dialog closes the previous
 * one first.
 */
package com.dratenia.activity.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度对话框,同一时间只有一个
 */
public class PromptManager {

	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context, String message) {
		closeProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
	}

	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared in every case, so a repeated close call does nothing.
		dialog = null;
	}
}
