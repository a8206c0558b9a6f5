package com.ixlaren.hunter.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in one named SharedPreferences file.
 */
public class PreferensesUtil {

	private SharedPreferences sp;

	public PreferensesUtil(Context context, String fileName) {
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/** The saved value, or "" when none was saved. */
	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
