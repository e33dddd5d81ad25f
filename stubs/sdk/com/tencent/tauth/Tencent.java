/*
 * Stand-in for the QQ SDK (see README): a share is logged under the tag "Tencent" and answered as
 * done; a sign-in answers the QQ account of this device (openid, a new token and its profile).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	/** The QQ account signed in on this device */
	public static final String OPEN_ID = "qq_10001";

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		JSONObject o = new JSONObject();
		try {
			o.put("openid", OPEN_ID).put("access_token", UUID.randomUUID().toString()).put("nickname", "QQ听友")
					.put("gender", "男").put("figureurl_qq_2", "http://127.0.0.1/qq/" + OPEN_ID + ".png");
		} catch (JSONException e) {
			// not thrown for these values
		}
		Log.i("Tencent", "login " + OPEN_ID + " scope=" + scope);
		listener.onComplete(o);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("QQ", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("QZone", params, listener);
	}

	private void share(String to, Bundle params, IUiListener listener) {
		StringBuilder sb = new StringBuilder(to);
		for (String key : params.keySet())
			sb.append(' ').append(key).append('=').append(params.get(key));
		Log.i("Tencent", sb.toString());
		listener.onComplete(null);
	}
}
