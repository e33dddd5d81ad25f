/* Stand-in for the com.sina.weibo.sdk.api.share SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context p0, String p1) {
		// TODO #9
		return null;
	}
}
