package com.dortaria.universal.util;

public class Log {
	/**
	 * Logs a debug message, which may be null.
	 */
	public static void d(String tag, String message) {
		android.util.Log.d(tag, String.valueOf(message));
	}
}
