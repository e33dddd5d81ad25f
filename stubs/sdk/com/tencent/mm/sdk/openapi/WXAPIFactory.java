/* Stand-in for the com.tencent.mm.sdk.openapi SDK class of this name (see README): only the members the app calls. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context p0, String p1, boolean p2) {
		// TODO #9
		return null;
	}
}
