/*
 * Wraps one private SharedPreferences file with static getters and setters for strings, ints,
 * longs and booleans, plus a call that clears the whole file. Every method reopens the file
 * through the Context stored by config, so config must run before any other call. Each setter
 * writes with commit, which blocks until the value is on disk.
 */
package com.teldarel.carnum.support.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldarel.carnum.support.theme.ThemeManager;

public class PdcSpHelper {
	/**
	 * Shared by every static method; while it is still null, any get, put or delete call throws
	 * NullPointerException.
	 */
	private static Context mContext;

	public static final String KEY = "com.pc.paodingche_sp";

	/**
	 * Keeping an application Context here, rather than an Activity, avoids holding a screen alive
	 * for the life of the process.
	 */
	public static void config(Context context) {
		mContext = context;
	}

	public static void putString(String key, String Value) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, Value);
		editor.commit();
	}

	/**
	 * Unlike the rest of the class this needs an instance. It reads the theme stored as a string,
	 * falling back to ThemeManager's current colour turned into text, and parses it back to an
	 * int. A stored value that is not a whole number throws NumberFormatException.
	 */
	public int getColor() {
		return Integer.parseInt(getString("pref_key_theme", ThemeManager
				.getThemeColor()
				+ ""));
	}

	public static String getString(String key, String defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	public static void putInt(String key, int defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, defValue);
		editor.commit();

	}

	/**
	 * A key stored with a different type, such as a string, makes SharedPreferences throw
	 * ClassCastException here rather than return the default.
	 */
	public static int getInt(String key, int defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}

	public static void putLong(String key, long defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, defValue);
		editor.commit();
	}

	public static long getLong(String key, long defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);
		return sp.getLong(key, defValue);
	}

	public static void putBoolean(String key, boolean defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, defValue);
		editor.commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);

		return sp.getBoolean(key, defValue);
	}

	/**
	 * Removes every key in the file, not only the ones this class wrote.
	 */
	public static void delete() {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"com.pc.paodingche_sp", Context.MODE_PRIVATE);
		mSharedPreferences.edit().clear().commit();
	}

}
