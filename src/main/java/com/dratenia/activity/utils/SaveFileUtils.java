/*
 * Writes a bitmap as a JPEG at quality 100 into the dratenia folder on external storage.
 */
package com.dratenia.activity.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 把图片存到 SD 卡的 dratenia 文件夹 */
public class SaveFileUtils {

	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "dratenia");
		// If the folder cannot be created, opening the file throws and the exception is only
		// printed. A file with the same name is overwritten.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
