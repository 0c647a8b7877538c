package com.library.utils;

import android.util.Log;

/**
 * Debug log of the app.
 */
public class LogUtils {
	private static final String TAG = "garribex";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
