/*
 * Fetches the followed-DJ list one page at a time. The four-argument refresh rebinds the handler
 * and activity and records whether this is a load-more. It then passes the start and count
 * parameters as the string that getExtParam returns. Each object in the reply becomes a
 * FriendsPageData. The ok code is 682 for a load-more and 680 otherwise, and mData then holds only
 * that reply's entries.
 */
package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/** The logged-in user's followed DJs, one entry a radio */
public class GetFriendListPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 680;
	public static final int MSG_WHAT_FAIL = 681;
	public static final int MSG_WHAT_MORE_OK = 682;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 683;

	public ArrayList<FriendsPageData> mData;
	private boolean mLoadMore = false;

	public GetFriendListPage(String aCacheName, String aUrl, Handler aHandler, BaseFragmentActivity aActivity) {
		super(aCacheName, aUrl, aHandler, aActivity);
	}

	/** Asks for the list from entry aStart (empty: from the first, a refresh; else loading more), at most aCount entries (empty: all) */
	public void refresh(String aStart, String aCount, Handler aHandler, BaseFragmentActivity aActivity) {
		// Handler and activity are transient, so they are set again for each request.
		mHandler = aHandler;
		mActivity = aActivity;
		// Example: start "20" marks a load-more; null or "" marks a fresh load.
		mLoadMore = aStart != null && aStart.length() > 0;
		StringBuffer buf = new StringBuffer();
		if (mLoadMore)
			CommUtils.addParam(buf, "start", aStart);
		if (aCount != null && aCount.length() > 0)
			CommUtils.addParam(buf, "count", aCount);
		refresh(buf.toString());
	}

	@Override
	public String getActionName() {
		return "getFriendList";
	}

	@Override
	public String getExtParam(Object p) {
		return (String) p;
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}

	@Override
	public int getMsgWhatOk() {
		// Read when the reply arrives, so it follows the most recent refresh call.
		return mLoadMore ? MSG_WHAT_MORE_OK : MSG_WHAT_OK;
	}

	@Override
	public int getMsgWhatError() {
		return MSG_WHAT_FAIL;
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return MSG_WHAT_DATA_NOT_CHANGE;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object p) {
		mData = (ArrayList<FriendsPageData>) p;
	}

	@Override
	public Object parserJson(byte[] d) {
		JSONArray ja = getJsonArray(d);
		if (ja == null)
			return null;
		ArrayList<FriendsPageData> list = new ArrayList<FriendsPageData>();
		for (int i = 0; i < ja.length(); i++) {
			FriendsPageData f = new FriendsPageData();
			f.parse(ja.optJSONObject(i));
			list.add(f);
		}
		return list;
	}
}
