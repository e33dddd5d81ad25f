/* Stand-in for the com.sina.weibo.sdk.utils SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.utils;

public class Utility {
	public static String generateGUID() {
		// TODO #9
		return null;
	}
}
