/* Stand-in for the com.weibo.net SDK class of this name (see README): only the members the app calls. */
package com.weibo.net;

import com.weibo.android.model.Status;
import java.util.ArrayList;

public class WeiboUtils {
	public static boolean isExist(ArrayList<Status> p0, Status p1) {
		// TODO #9
		return false;
	}
}
