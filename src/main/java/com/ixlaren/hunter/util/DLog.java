package com.ixlaren.hunter.util;

import android.util.Log;

import com.ixlaren.hunter.BuildConfig;

/**
 * Debug log: writes to logcat only in a debug build. A null message is logged as "null".
 */
public class DLog {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
