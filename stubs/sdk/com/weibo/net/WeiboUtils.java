/* Stand-in for the Weibo SDK class of this name (see README). */
package com.weibo.net;

import com.weibo.android.model.Status;

import java.util.ArrayList;

public class WeiboUtils {
	/** Whether a post with the same id is in the list */
	public static boolean isExist(ArrayList<Status> list, Status s) {
		for (Status o : list)
			if (o.getId().equals(s.getId()))
				return true;
		return false;
	}
}
