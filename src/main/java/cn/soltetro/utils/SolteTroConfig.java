package cn.soltetro.utils;

import InternetRadio.all.lib.AnyRadioApplication;

import com.ming.common.util.android.AUtil;

/** The app's settings for the servers it talks to. */
public class SolteTroConfig {
	/** The protocol's server; a run points it at its own server. */
	public static String serverUrl = "http://127.0.0.1:8080/soltetro";
	/** The operator's proxy for the data package and the login it is given */
	public static String proxyHost = "203.0.113.10";
	public static int proxyPort = 8080;
	public static String headerString = "";
	public static boolean isHaveLiantong = true;

	public static String getServerUrl() {
		return serverUrl;
	}

	/** Whether downloads go through the operator's proxy: the package is ordered and the network is mobile */
	public static boolean isAllow() {
		return isHaveLiantong && UserManager.getInstance().isOrderUnicomPackage()
				&& "gprs".equals(AUtil.getNet(AnyRadioApplication.mContext));
	}
}
