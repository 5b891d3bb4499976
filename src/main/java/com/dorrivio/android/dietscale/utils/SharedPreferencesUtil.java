/*
 * Reads and writes strings and string sets in one preferences file, SHARED_PREFERENCES_NAME,
 * opened with MODE_MULTI_PROCESS. Each static method uses its Context argument when it is non-null
 * and otherwise falls back to the static context left by the latest constructor call; the instance
 * methods always take that fallback. Every access is wrapped in try/catch, so a failure such as
 * both contexts being null is printed rather than thrown. In that case writes do nothing,
 * getString returns "" and getStringSet returns null.
 */
package com.dorrivio.android.dietscale.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;

public class SharedPreferencesUtil {

	public final static String SHARED_PREFERENCES_NAME = "DORRIVIO";// SharedPreferences名称
	public static final String DB_COMPULSORY_RENEWAL = "COMPULSORY_RENEWAL_DB";// 强制升级数据库
	public static final String SYSTEM_CUP_TYPE = "SYSTEM_CUP_TYPE";// 设置杯子类型
	public static final String SYSTEM_LANUAGE = "SYSTEM_LANUAGE";// 设置语言
	public static final String SYSTEM_DATE = "SYSTEM_DATE";// 设置时间格式
	public static final String SYSTEM_CUP_STANDARD = "SYSTEM_CUP_STANDARD";// 设置杯子标准
	public static final String SYSTEM_UNIT = "SYSTEM_UNIT";// 设置单位
	public static final String VERIFY_KEY = "VERIFY_KEY";// 数据库标识

	private static Context mContext;

	public SharedPreferencesUtil(Context mContext) {
		SharedPreferencesUtil.mContext = mContext;
	}

	public void saveString(String key, String value) {
		saveString(mContext, key, value);
	}

	public static void saveString(Context mContext, String key, String value) {
	
			try {
				// Every write logs its key and value at error level under the "DBG" tag before
				// storing them.
				Log.e("DBG", ">>> key,value : [" + key + " , " + value + "]");
				SharedPreferences sharedPref = (mContext == null ? SharedPreferencesUtil.mContext
						: mContext).getSharedPreferences(
						SHARED_PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString(key, value);
				// commit writes synchronously, so the value is stored before this method returns,
				// at the cost of blocking the calling thread.
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * putStringSet needs API level 11, which is why the NewApi lint check is silenced here.
	 */
	@SuppressLint("NewApi")
	public static void saveStringSet(Context mContext, String key,
			Set<String> value) {
		try {
			Log.e("DBG", ">>> key,value : [" + key + " , " + value + "]");
			SharedPreferences sharedPref = (mContext == null ? SharedPreferencesUtil.mContext
					: mContext).getSharedPreferences(
					SHARED_PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putStringSet(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Set<String> getStringSet(Context mContext, String key) {
		Set<String> set=null;
		try {
			SharedPreferences sharedPref = (mContext == null ? SharedPreferencesUtil.mContext
					: mContext).getSharedPreferences(SHARED_PREFERENCES_NAME,
					Context.MODE_MULTI_PROCESS);
			 // Returns null, not an empty set, when the key is absent.
			 set = sharedPref.getStringSet(key, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return set;
	}

	public String getString(String key) {
		return getString(mContext, key);
	} 

	public static String getString(Context mContext, String key) {
		return getString(mContext, key, "");
	} 

	public static String getString(Context mContext, String key, String defStr) {
		// Starts as "" rather than defStr, so if opening the file fails the caller gets "":
		// getString(null, key, "x") with no stored context returns "".
		String string = "";
		try {
			SharedPreferences sharedPref = (mContext == null ? SharedPreferencesUtil.mContext
					: mContext).getSharedPreferences(SHARED_PREFERENCES_NAME,
					Context.MODE_MULTI_PROCESS);

			string = sharedPref.getString(key, defStr);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return string;
	}

}
