/*
 * Stand-in for the com.sina.weibo.sdk.auth.sso SDK class of this name (see README): a sign-in
 * answers the Weibo account of this device (uid and a new access token).
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
	/** The Weibo account signed in on this device */
	public static final String UID = "2001001";

	public SsoHandler(Activity activity, WeiboAuth auth) {
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle b = new Bundle();
		b.putString("uid", UID);
		b.putString("access_token", UUID.randomUUID().toString());
		b.putString("expires_in", "86400");
		Log.i("Weibo", "authorize " + UID);
		listener.onComplete(b);
	}
}
