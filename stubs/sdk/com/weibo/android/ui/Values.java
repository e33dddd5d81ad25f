/* Stand-in for the Weibo SDK's settings class (see README): the app's keys and share defaults as plain constants. */
package com.weibo.android.ui;

import cn.soltetro.utils.SolteTroConfig;

import java.util.ArrayList;

public class Values {
	public static String SINA_CONSUMER_KEY = "sina_app_key";
	public static String WECHAT_CONSUMER_APPID = "wechat_app_id";
	public static String TencentName = "腾讯微博";
	public static String COMM_SHARE_URL = "http://www.example.com/share";
	/** The share logo, on the app's own server */
	public static String COMM_SHARE_LOGO = SolteTroConfig.getServerUrl() + "/share_logo.png";
	/** The DJs' Weibo accounts whose posts the player shows; none here */
	public static Values.Ids ids;

	public static class Ids {
		public ArrayList<Values.IdItem> currentIDS = new ArrayList<Values.IdItem>();
	}

	public static class IdItem {
		public String ID;
		public String Name;
	}
}
