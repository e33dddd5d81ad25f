package cn.soltetro.utils;

import InternetRadio.all.lib.AnyRadioApplication;

import android.os.Handler;

import cn.soltetro.protocol.BaseProtocolPage;

import org.json.JSONObject;

/** The app's configuration from the server, kept in the preferences */
public class GetConf {
	public static final String KEY_ROOM_ID = "soltetro_room_id";
	private static GetConf instance;

	public static GetConf getInstance() {
		if (instance == null)
			instance = new GetConf();
		return instance;
	}

	/** Asks the server for the configuration in the background; what reaches the handler once it is kept */
	public void refresh(final Handler handler, final int what) {
		final String url = BaseProtocolPage.getRequestUrl("getConf", "");
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject conf = new JSONObject(new String(BaseProtocolPage.get(url), "UTF-8")).getJSONArray("result").getJSONObject(0);
					PrefUtils.setPrefString(AnyRadioApplication.mContext, KEY_ROOM_ID, conf.optString("room_id"));
					handler.sendEmptyMessage(what);
				} catch (Exception e) {
					LogUtils.PST(e);
				}
			}
		}.start();
	}

	/** The app's own chat room, "" when it has none */
	public String getSoltetroRoomId() {
		return PrefUtils.getPrefString(AnyRadioApplication.mContext, KEY_ROOM_ID, "");
	}
}
