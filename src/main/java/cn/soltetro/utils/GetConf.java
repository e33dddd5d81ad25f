package cn.soltetro.utils;

import InternetRadio.all.lib.AnyRadioApplication;

/** The app's configuration from the server, kept in the preferences */
public class GetConf {
	public static final String KEY_ROOM_ID = "soltetro_room_id";
	private static GetConf instance;

	public static GetConf getInstance() {
		if (instance == null)
			instance = new GetConf();
		return instance;
	}

	/** The app's own chat room, "" when it has none */
	public String getSoltetroRoomId() {
		return PrefUtils.getPrefString(AnyRadioApplication.mContext, KEY_ROOM_ID, "");
	}
}
