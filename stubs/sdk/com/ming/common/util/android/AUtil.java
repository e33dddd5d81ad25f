/* Stand-in for the com.ming.common.util.android SDK class of this name (see README): only the members the app calls. */
package com.ming.common.util.android;

import android.content.Context;

public class AUtil {
	public static String getNet(Context p0) {
		// TODO #4
		return null;
	}
}
