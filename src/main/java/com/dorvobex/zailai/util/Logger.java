/*
 * Forwards to android.util.Log at five levels only while ApiUrls.DEBUG_MODE is true, splitting
 * messages longer than maxChunkLength into consecutive log calls under the same tag, so a long
 * payload is not truncated by the log buffer.
 */
package com.dorvobex.zailai.util;

import android.util.Log;

import com.dorvobex.zailai.config.ApiUrls;

public class Logger {

	public static final String TAG = Logger.class.getSimpleName();

	/**
	 * Public and mutable, shared by every level. A 7000-character message gives i from 0 to 2 and
	 * pieces 0 to 3000, 3000 to 6000 and 6000 to 7000.
	 */
	public static int maxChunkLength = 3000;
	
	public static void debug(String tag, String msg) {
		if (ApiUrls.DEBUG_MODE) {
			// A message of at most maxChunkLength characters, or a null one, goes through in a
			// single call.
			if (msg != null && msg.length() > maxChunkLength) {
				for (int i = 0; i <= msg.length() / maxChunkLength; i++) {
					int start = i * maxChunkLength;
					int end = (i + 1) * maxChunkLength;
					end = end > msg.length() ? msg.length() : end;
					Log.d(tag, msg.substring(start, end));
				}
			} else {
				Log.d(tag, msg);
			}
		}
	}

	public static void info(String tag, String msg) {
		if (ApiUrls.DEBUG_MODE) {
			if (msg != null && msg.length() > maxChunkLength) {
				for (int i = 0; i <= msg.length() / maxChunkLength; i++) {
					int start = i * maxChunkLength;
					int end = (i + 1) * maxChunkLength;
					end = end > msg.length() ? msg.length() : end;
					Log.i(tag, msg.substring(start, end));
				}
			} else {
				Log.i(tag, msg);
			}
		}
	}

	public static void warn(String tag, String msg) {
		if (ApiUrls.DEBUG_MODE) {
			if (msg != null && msg.length() > maxChunkLength) {
				for (int i = 0; i <= msg.length() / maxChunkLength; i++) {
					int start = i * maxChunkLength;
					int end = (i + 1) * maxChunkLength;
					end = end > msg.length() ? msg.length() : end;
					Log.w(tag, msg.substring(start, end));
				}
			} else {
				Log.w(tag, msg);
			}
		}
	}

	public static void error(String tag, String msg) {
		if (ApiUrls.DEBUG_MODE) {
			if (msg != null && msg.length() > maxChunkLength) {
				for (int i = 0; i <= msg.length() / maxChunkLength; i++) {
					int start = i * maxChunkLength;
					int end = (i + 1) * maxChunkLength;
					end = end > msg.length() ? msg.length() : end;
					Log.e(tag, msg.substring(start, end));
				}
			} else {
				Log.e(tag, msg);
			}
		}
	}

	public static void verbose(String tag, String msg) {
		if (ApiUrls.DEBUG_MODE) {
			if (msg != null && msg.length() > maxChunkLength) {
				for (int i = 0; i <= msg.length() / maxChunkLength; i++) {
					int start = i * maxChunkLength;
					int end = (i + 1) * maxChunkLength;
					end = end > msg.length() ? msg.length() : end;
					Log.v(tag, msg.substring(start, end));
				}
			} else {
				Log.v(tag, msg);
			}
		}
	}
	
	/**
	 * Prints to standard error rather than through Log, and only in debug mode; a null throwable
	 * is ignored.
	 */
	public static void printThrowable(Throwable throwable) {
		if (ApiUrls.DEBUG_MODE) {
			if (throwable != null) {
				throwable.printStackTrace();
			}
		}
	}


}
