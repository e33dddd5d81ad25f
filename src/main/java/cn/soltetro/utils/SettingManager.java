package cn.soltetro.utils;

import InternetRadio.all.lib.AnyRadioApplication;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's switches, kept in the preferences */
public class SettingManager {
	private static SettingManager instance;
	private SharedPreferences mPref;

	public static SettingManager getInstance() {
		if (instance == null)
			instance = new SettingManager();
		return instance;
	}

	private SettingManager() {
		mPref = AnyRadioApplication.mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	/** Auto-download of new chapters for albums marked so */
	public boolean isAutoLoad() {
		return mPref.getBoolean("auto_load", true);
	}

	public void setAutoLoad(boolean on) {
		mPref.edit().putBoolean("auto_load", on).commit();
	}

	/** The warning when playing on mobile data */
	public boolean isServiceProvider() {
		return mPref.getBoolean("service_provider", true);
	}

	public void setServiceProvider(boolean on) {
		mPref.edit().putBoolean("service_provider", on).commit();
	}

	/** Whether the start-up radio plays when the app starts */
	public boolean isDefualtEnable() {
		return mPref.getBoolean("default_enable", false);
	}

	public void setDefualtEnable(boolean on) {
		mPref.edit().putBoolean("default_enable", on).commit();
	}
}
