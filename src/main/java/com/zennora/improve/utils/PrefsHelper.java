/*
 * Reads and writes string, int and boolean values in a single SharedPreferences file whose name is
 * held in prefsName. Each method looks the file up again from the given context, so reassigning
 * the public prefsName redirects every later call.
 */
package com.zennora.improve.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	public static String prefsName = "TrineaAndroidCommon";

	public static String getString(Context context, String key, String defaultValue) {
		// Getters return the default when the key is missing; a value stored under the key with a
		// different type makes SharedPreferences throw ClassCastException.
		SharedPreferences settings = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

	public static boolean putString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = settings.edit();
		localEditor.putString(key, value);
		// commit writes synchronously and returns true on success, and that result goes back to
		// the caller; the other put methods do the same.
		return localEditor.commit();
	}


	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = settings.edit();
		localEditor.putInt(key, value);
		return localEditor.commit();
	}
	
	public static boolean putBoolean(Context context, String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = settings.edit();
		localEditor.putBoolean(key, value);
		return localEditor.commit();
	}
}
