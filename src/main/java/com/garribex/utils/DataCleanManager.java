package com.garribex.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's databases and caches.
 */
public class DataCleanManager {
	/** Deletes the app's databases (/data/data/&lt;package&gt;/databases). */
	public static void cleanDatabases(Context context) {
		deleteContents(context.getDatabasePath("x").getParentFile());
	}

	/** Deletes the contents of the internal cache. */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/** Deletes the contents of the given folder; nothing for null. */
	public static void cleanCustomCache(File dir) {
		deleteContents(dir);
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) return;
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			deleteContents(f);
			f.delete();
		}
	}
}
