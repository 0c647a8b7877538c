package com.library.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Picture and storage helpers for the upload screens.
 */
public class AppUtils {
	/** The bitmap as a JPEG in Base64, as the upload requests send it; null for no bitmap. */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** True when the external storage is mounted. */
	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
