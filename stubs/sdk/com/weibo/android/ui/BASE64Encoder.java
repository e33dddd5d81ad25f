/* Stand-in for the com.weibo.android.ui SDK class of this name (see README): only the members the app calls. */
package com.weibo.android.ui;

public class BASE64Encoder {
	public static String encode(byte[] p0) {
		// TODO #7
		return null;
	}
}
