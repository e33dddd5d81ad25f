/*
 * Fetches a download list for the id given at construction and, on success, replaces mData with
 * it. The id also serves as the cache name, but caching is off, and the not-changed code is the ok
 * code.
 */
package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * What can be downloaded: an album's chapters, oldest first (getDownloadChapters, mData holds
 * ChaptersData) or a radio's replayable programs (getDownloadPrograms, ProgramData), with their
 * download addresses.
 */
public class DownloadListPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 7001;
	public static final int MSG_WHAT_ERROR = 7002;

	private boolean mPrograms;
	private String mId;
	public ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();

	public DownloadListPage(boolean programs, String id, Handler handler, BaseFragmentActivity activity) {
		super(id, "", handler, activity);
		mPrograms = programs;
		mId = id;
	}

	@Override
	public String getActionName() {
		return mPrograms ? "getDownloadPrograms" : "getDownloadChapters";
	}

	@Override
	public String getExtParam(Object p) {
		// Ignores refresh's argument; the stored id is encoded into the request.
		return "id=" + CommUtils.ToEncoder(mId);
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return MSG_WHAT_OK;
	}

	@Override
	public int getMsgWhatError() {
		return MSG_WHAT_ERROR;
	}

	@Override
	public int getMsgWhatOk() {
		return MSG_WHAT_OK;
	}

	@Override
	public Object parserJson(byte[] d) {
		JSONArray a = getJsonArray(d);
		if (a == null)
			return null;
		ArrayList<GeneralBaseData> list = new ArrayList<GeneralBaseData>();
		Gson gson = new Gson();
		for (int i = 0; i < a.length(); i++)
			list.add(gson.fromJson(a.optJSONObject(i).toString(), mPrograms ? ProgramData.class : ChaptersData.class));
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object p) {
		// Called only for a parsed reply, so after an error the previous list stays.
		mData = (ArrayList<GeneralBaseData>) p;
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}
}
