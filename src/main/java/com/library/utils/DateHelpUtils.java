package com.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the screens.
 */
public class DateHelpUtils {
	private static final String[] IN = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

	/** Today, as yyyy-MM-dd. */
	public static String getStringDateShort() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * A server date (yyyy-MM-dd[ HH:mm[:ss]] or milliseconds since 1970) as yyyy.MM.dd;
	 * anything else comes back as it was given.
	 */
	public static String formatDate(String s) {
		if (StringUtils.isNullOrEmpty(s)) return "";
		String t = s.trim();
		Date d = null;
		if (t.matches("\\d{10,}")) {
			d = new Date(Long.parseLong(t));
		} else {
			for (String f : IN) {
				try {
					d = new SimpleDateFormat(f, Locale.CHINA).parse(t);
					break;
				} catch (ParseException e) {
					// try the next form
				}
			}
		}
		return d == null ? s : new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(d);
	}
}
