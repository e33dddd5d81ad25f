package cn.soltetro.utils;

import android.content.Context;
import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.FriendsPageData;
import java.util.ArrayList;

public class PlayHeartBeatManager {
	public ArrayList<DjData> getFriendsList() {
		// TODO #6
		return null;
	}
	private static PlayHeartBeatManager instance;

	public static PlayHeartBeatManager getInstance(Context p0) {
		if (instance == null)
			instance = new PlayHeartBeatManager();
		return instance;
	}
	public void updateFriendsByRid(FriendsPageData p0) {
		// TODO #6
	}
}
