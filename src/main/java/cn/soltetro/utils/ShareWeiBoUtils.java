package cn.soltetro.utils;

import android.app.Activity;

public class ShareWeiBoUtils {
	public static void sendWeiboMessage(Activity p0) {
		// TODO #9
	}
}
