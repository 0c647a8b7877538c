package com.garribex.utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File sizes and folders.
 */
public class FileUtil {
	/** Bytes held by the file or folder and all below it; 0 when it is null or missing. */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) return 0;
		if (dir.isFile()) return dir.length();
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) size += getDirSize(f);
		}
		return size;
	}

	/** A size as people read it, e.g. 512B, 12.3KB, 1.2MB, 2.0GB. */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.0");
		if (size < 1024) return size + "B";
		if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
		if (size < 1024 * 1024 * 1024) return df.format(size / (1024.0 * 1024)) + "MB";
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	public static boolean isSdcardExisting() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void createPath(String path) {
		File dir = new File(path);
		if (!dir.exists()) dir.mkdirs();
	}
}
