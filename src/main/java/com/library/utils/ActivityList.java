package com.library.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one purchase flow, closed together when it ends.
 */
public class ActivityList {
	public static List<Activity> activitys = new ArrayList<Activity>();

	/** Finishes every registered screen and empties the list. */
	public static void destoryActivity() {
		for (Activity a : activitys) {
			if (a != null && !a.isFinishing()) a.finish();
		}
		activitys.clear();
	}
}
