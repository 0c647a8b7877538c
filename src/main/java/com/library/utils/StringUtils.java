package com.library.utils;

import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * String checks and the countdown texts of the screens.
 */
public class StringUtils {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True for null, "", blanks and the text "null" that a server may send for a missing value. */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
	}

	/** A mainland 11-digit mobile number. */
	public static boolean isMobile(String s) {
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	private static String two(long n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** Writes the seconds left as days, hours, minutes and seconds, each at least two digits. */
	public static void secToTime(long secs, TextView day, TextView hour, TextView minute, TextView second) {
		if (secs < 0) secs = 0;
		day.setText(two(secs / 86400));
		hour.setText(two(secs % 86400 / 3600));
		minute.setText(two(secs % 3600 / 60));
		second.setText(two(secs % 60));
	}

	/** Writes the cooldown left into the claim button, as hours:minutes:seconds. */
	public static void secToTime2(long secs, TextView btn) {
		if (secs < 0) secs = 0;
		btn.setText("冷却中 " + two(secs / 3600) + ":" + two(secs % 3600 / 60) + ":" + two(secs % 60));
	}

	/** Writes the seconds left one digit a cell; the hundreds of days show only when needed. */
	public static void secToTime3(long secs, TextView hundredDay, TextView tenDay, TextView singleDay, TextView coinDay,
			TextView tenHour, TextView singleHour, TextView coinMinute, TextView tenMinute, TextView singleMinute,
			TextView coinSecond, TextView tenSecond, TextView singleSecond) {
		if (secs < 0) secs = 0;
		long d = secs / 86400, h = secs % 86400 / 3600, m = secs % 3600 / 60, s = secs % 60;
		hundredDay.setVisibility(d >= 100 ? View.VISIBLE : View.GONE);
		hundredDay.setText(String.valueOf(d / 100 % 10));
		tenDay.setText(String.valueOf(d / 10 % 10));
		singleDay.setText(String.valueOf(d % 10));
		coinDay.setText("天");
		tenHour.setText(String.valueOf(h / 10));
		singleHour.setText(String.valueOf(h % 10));
		coinMinute.setText(":");
		tenMinute.setText(String.valueOf(m / 10));
		singleMinute.setText(String.valueOf(m % 10));
		coinSecond.setText(":");
		tenSecond.setText(String.valueOf(s / 10));
		singleSecond.setText(String.valueOf(s % 10));
	}
}
