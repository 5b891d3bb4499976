/*
 * Thin wrappers over android.util.Log: every method first checks the private DEBUG flag and passes
 * its text through String.valueOf, so a null message logs as "null" instead of throwing.
 */
package com.dorrivio.android.dietscale.utils;

import android.util.Log;

public class Logger {

	public static String TAG = "DIETSCALE";
	private static boolean DEBUG = true;

	public static void d(String msg) {
		if (DEBUG)
			Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		// The tag becomes TAG, an underscore and the given tag, e.g. "DIETSCALE_net".
		if (DEBUG)
			Log.d(TAG + "_" + tag, String.valueOf(msg));
	}

	public static void d(String msg, Throwable t) {
		if (DEBUG)
			Log.d(TAG, String.valueOf(msg), t);
	}

	public static void e(String msg) {
		if (DEBUG)
			Log.e(TAG, String.valueOf(msg));
	}

	public static void e(Throwable t) {
		if (DEBUG)
			Log.e(TAG, String.valueOf(t.getMessage()), t);
	}

	public static void e(String msg, Throwable t) {
		if (DEBUG)
			Log.e(TAG, String.valueOf(msg), t);
	}

	/**
	 * A line under the app's tag, for following a flow in the log.
	 */
	public static void logTagged(String msg) {
		if (DEBUG)
			Log.i(TAG, String.valueOf(msg));
	}

	/**
	 * 
	 * 简介 : 便于看日志加特标识
	 */
	public static void z(String msg) {
		// Unlike the others, z logs under the fixed tag "DBG" at error level, not under TAG.
		if (DEBUG)
			Log.e("DBG", String.valueOf(msg));
	}

}
