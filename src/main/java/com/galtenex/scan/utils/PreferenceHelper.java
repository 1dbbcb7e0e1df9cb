/*
 * Wraps one private SharedPreferences file named settings. The getter and setter overloads differ
 * only by value type, so the static type of the value or default picks the method. A fresh wrapper
 * is made per call, but all of them read and write the same file.
 */
package com.galtenex.scan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferenceHelper {

	private final SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		// Uses the application context, so a kept helper does not hold on to the activity that
		// made it.
		preferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context);
	}

	/**
	 * Overloads resolve by the default's static type. getSavedData(key, 0) picks the long version,
	 * since int widens to long more specifically than to float. Reading a key stored under another
	 * type throws ClassCastException.
	 */
	public String getSavedData(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getSavedData(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public float getSavedData(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	public long getSavedData(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void setDataSave(String key, String value) {
		// apply updates memory at once and writes the file in the background, so a read right
		// after sees the value.
		preferences.edit().putString(key, value).apply();
	}

	public void setDataSave(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void setDataSave(String key, float value) {
		preferences.edit().putFloat(key, value).apply();
	}

	public void setDataSave(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}
}
