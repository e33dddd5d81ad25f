package cn.soltetro.utils;

import android.content.Context;
import android.os.Handler;

public class SubscribeManager {
	public void autoDownload(Context p0) {
		// TODO #5
	}
	public void checkAlubmHaveRefresh(Handler p0, Context p1) {
		// TODO #5
	}
	public int checkAlubmRefreshCount(String p0) {
		// TODO #5
		return 0;
	}
	private static SubscribeManager instance;

	public static SubscribeManager getInstance() {
		if (instance == null)
			instance = new SubscribeManager();
		return instance;
	}
	public void refresh(Handler p0) {
		// TODO #5
	}
	public void removeAlubmRefresh(String p0) {
		// TODO #5
	}
}
