/* Stand-in for the com.weibo.android.api SDK class of this name (see README): only the members the app calls. */
package com.weibo.android.api;

import android.os.Handler;

public class StatusesAPI {
	public StatusesAPI(Object p0) {
		// TODO #9
	}
	public void appRaiseRadio(String p0, Handler p1) {
		// TODO #9
	}
	public void getTopicsData_withoutaccesstoken(String p0, String p1, int p2, int p3, Handler p4) {
		// TODO #9
	}
	public void isUrlValid(String p0, Handler p1) {
		// TODO #9
	}
	public void userTimeline_withoutaccesstoken(String p0, String p1, String p2, String p3, int p4, int p5, int p6, int p7, int p8, Handler p9) {
		// TODO #9
	}
}
