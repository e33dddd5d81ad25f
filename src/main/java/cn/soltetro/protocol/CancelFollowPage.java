/*
 * Asks the server to drop follows of the given DJs. Only the message code matters, since setData
 * keeps nothing. An ok reply without a result array still counts as a failure, and code 692 is
 * never sent because caching is off.
 */
package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;

/** Unfollows DJs on the server: refresh(ids joined by ",") */
public class CancelFollowPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 690;
	public static final int MSG_WHAT_FAIL = 691;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 692;

	public CancelFollowPage(Handler aHandler, BaseFragmentActivity aActivity) {
		super(null, null, aHandler, aActivity);
	}

	@Override
	public String getActionName() {
		return "cancelFollow";
	}

	@Override
	public String getExtParam(Object p) {
		StringBuffer buf = new StringBuffer();
		// p must be the String of ids; it goes out as dj_id.
		CommUtils.addParam(buf, "dj_id", (String) p);
		return buf.toString();
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}

	@Override
	public int getMsgWhatOk() {
		return MSG_WHAT_OK;
	}

	@Override
	public int getMsgWhatError() {
		return MSG_WHAT_FAIL;
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return MSG_WHAT_DATA_NOT_CHANGE;
	}

	@Override
	void setData(Object p) {
	}

	@Override
	public Object parserJson(byte[] d) {
		return getJsonArray(d);
	}
}
