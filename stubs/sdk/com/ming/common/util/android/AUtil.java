/* Stand-in for the com.ming.common.util.android SDK class of this name (see README): only the members the app calls. */
package com.ming.common.util.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AUtil {
	/** The device's connected network: "wifi", "gprs" (mobile data) or "" (none or other) */
	public static String getNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return "";
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		if (info.getType() == ConnectivityManager.TYPE_MOBILE)
			return "gprs";
		return "";
	}
}
