/* Stand-in for the com.baidu.mobstat SDK class of this name (see README): only the members the app calls. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void onEvent(Context p0, String p1, String p2, int p3) {
		// TODO #2
	}
}
