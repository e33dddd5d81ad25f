/* Stand-in for the com.weibo.android.ui SDK class of this name (see README): only the members the app calls. */
package com.weibo.android.ui;

public class BASE64Encoder {
	/** Standard Base64, one line */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
