/* Stand-in for the com.baidu.mobstat statistics SDK (see README): events are only logged. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	public static void onEvent(Context context, String eventId, String label, int acc) {
		Log.d("StatService", eventId + " " + label + " " + acc);
	}
}
