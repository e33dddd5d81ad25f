/* Stand-in for the com.weibo.android.ui SDK class of this name (see README): only the members the app calls. */
package com.weibo.android.ui;

import java.util.ArrayList;

public class Values {
	public static String COMM_SHARE_LOGO;
	public static String COMM_SHARE_URL;
	public static Values.Ids ids;
	public static String SINA_CONSUMER_KEY;
	public static String TencentName;
	public static String WECHAT_CONSUMER_APPID;

	public static class Ids {
		public ArrayList<Values.IdItem> currentIDS;
	}

	public static class IdItem {
		public String ID;
		public String Name;
	}
}
