package cn.soltetro.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtils {
	private static final String TAG = "SolteTro";
	public static boolean LOG_ON = true;

	public static void d(String msg) {
		if (LOG_ON)
			Log.d(TAG, msg);
	}

	public static void DebugLog(String msg) {
		d(msg);
	}

	public static void DebugLogPlay(String msg) {
		if (LOG_ON)
			Log.d(TAG + "Play", msg);
	}

	public static void PST(Exception e) {
		if (LOG_ON)
			Log.w(TAG, e);
	}

	public static void ShowToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
