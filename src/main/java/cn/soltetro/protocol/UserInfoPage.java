/*
 * Serves several account actions with one class. The caller gives the action name and the two
 * message codes, and refresh takes the parameter string. Each result object becomes a UserInfoData
 * through Gson. Caching is off, and the not-changed code falls back to the error code.
 */
package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Handler;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

/** An account action (login, user info, its update): the reply is the user's info */
public class UserInfoPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	private String mAction;
	private int mWhatOk, mWhatError;
	public ArrayList<UserInfoData> mData;

	public UserInfoPage(String action, int whatOk, int whatError, Handler aHandler, BaseFragmentActivity aActivity) {
		super(null, null, aHandler, aActivity);
		mAction = action;
		mWhatOk = whatOk;
		mWhatError = whatError;
	}

	@Override
	public String getActionName() {
		return mAction;
	}

	/** p: the parameters, made with CommUtils.addParam */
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
		return mWhatOk;
	}

	@Override
	public int getMsgWhatError() {
		return mWhatError;
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return mWhatError;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object p) {
		// Replaces any list from an earlier request.
		mData = (ArrayList<UserInfoData>) p;
	}

	@Override
	public Object parserJson(byte[] d) {
		JSONArray ja = getJsonArray(d);
		// Example: an ok reply with result [] gives null, so the caller receives the error code.
		if (ja == null || ja.length() == 0)
			return null;
		ArrayList<UserInfoData> list = new ArrayList<UserInfoData>();
		for (int i = 0; i < ja.length(); i++)
			list.add(new Gson().fromJson(ja.optJSONObject(i).toString(), UserInfoData.class));
		return list;
	}
}
