/*
 * Stand-in for the Weibo SDK's API class (see README): the praise request goes to the app's own
 * server (SolteTroConfig.serverUrl), the URL check is a HEAD request, the timelines bring nothing new.
 */
package com.weibo.android.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.utils.SolteTroConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class StatusesAPI {
	public StatusesAPI(Object token) {
	}

	/** GET server?query; the reply goes to the handler as what 9, arg1 0 (-1 on failure), bundle "praise" */
	public void appRaiseRadio(final String query, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(9, -1, 0);
				byte[] reply = BaseProtocolPage.get(SolteTroConfig.getServerUrl() + "?" + query);
				if (reply != null) {
					Bundle b = new Bundle();
					b.putString("praise", new String(reply, StandardCharsets.UTF_8));
					msg.setData(b);
					msg.arg1 = 0;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** HEAD url: what 0 when it answers 200, 1 for another status, 2 when it cannot be reached */
	public void isUrlValid(final String url, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				int what;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setRequestMethod("HEAD");
					c.setConnectTimeout(5000);
					what = c.getResponseCode() == HttpURLConnection.HTTP_OK ? 0 : 1;
				} catch (Exception e) {
					what = 2;
				}
				handler.sendEmptyMessage(what);
			}
		}.start();
	}

	public void userTimeline_withoutaccesstoken(String appKey, String uid, String sinceId, String maxId, int count, int page,
			int baseApp, int feature, int trimUser, Handler handler) {
	}

	public void getTopicsData_withoutaccesstoken(String appKey, String topic, int count, int page, Handler handler) {
	}
}
