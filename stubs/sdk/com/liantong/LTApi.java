/* Stand-in for the com.liantong SDK class of this name (see README): only the members the app calls. */
package com.liantong;

import android.content.Context;
import android.os.Handler;

public class LTApi {
	public LTApi(Context p0, Handler p1) {
		// TODO #4
	}
	public void getToken(String p0) {
		// TODO #4
	}
	public void getUnikey() {
		// TODO #4
	}
	public void tryOrder(String p0) {
		// TODO #4
	}
	public void unsubscribe(String p0) {
		// TODO #4
	}
}
