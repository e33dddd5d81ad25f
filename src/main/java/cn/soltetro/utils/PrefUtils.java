/*
 * Reads and writes strings in the private preference file PREF_NAME, which UserManager also uses
 * for its login flags.
 */
package cn.soltetro.utils;

import android.content.Context;

/** Strings kept in the app's preference file "SolteTro" */
public class PrefUtils {
	public static final String PREF_NAME = "SolteTro";

	public static String getPrefString(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		// commit() writes synchronously, so a read straight after sees the value.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
