/* Stand-in for the com.sina.weibo.sdk.auth SDK class of this name (see README): the app's key for a sign-in. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
