/* Stand-in for the QQ share SDK (see README): a share is logged under the tag "Tencent" and answered as done. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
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
