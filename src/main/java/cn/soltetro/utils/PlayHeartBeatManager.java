package cn.soltetro.utils;

import android.content.Context;
import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.FriendsPageData;
import java.util.ArrayList;

/** The followed DJs kept on the device (saved with ObjectUtils) */
public class PlayHeartBeatManager {
	private static PlayHeartBeatManager instance;
	private String mFile;
	private ArrayList<DjData> mFriends;

	@SuppressWarnings("unchecked")
	private PlayHeartBeatManager() {
		mFile = FileUtils.getAppBasePath() + "friends.dat";
		mFriends = (ArrayList<DjData>) ObjectUtils.loadObjectData(mFile);
		if (mFriends == null)
			mFriends = new ArrayList<DjData>();
	}

	public static PlayHeartBeatManager getInstance(Context context) {
		if (instance == null)
			instance = new PlayHeartBeatManager();
		return instance;
	}

	/** A copy of the list: callers may clear what they get */
	public synchronized ArrayList<DjData> getFriendsList() {
		return new ArrayList<DjData>(mFriends);
	}

	/** The server's followed DJs of one radio replace the local ones of that radio, in their place */
	public synchronized void updateFriendsByRid(FriendsPageData entry) {
		int at = mFriends.size();
		for (int i = mFriends.size() - 1; i >= 0; i--)
			if (mFriends.get(i).radio_id.equals(entry.rid)) {
				mFriends.remove(i);
				at = i;
			}
		mFriends.addAll(at, entry.djs);
		ObjectUtils.saveObjectData(mFriends, mFile);
	}

	/** Removes the DJ with this id from the local list */
	public synchronized void deleteFriend(String id) {
		for (int i = mFriends.size() - 1; i >= 0; i--)
			if (mFriends.get(i).id.equals(id))
				mFriends.remove(i);
		ObjectUtils.saveObjectData(mFriends, mFile);
	}
}
