/*
 * Runs without a wait dialog or screen and is refreshed with a radio's id. parserJson turns the
 * first result object into a RadioDetailsPageData, whose programs all share its RadioData and
 * logo. setData keeps that object as the only element of mData, and the getters read that element.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A radio's programs of today from the server (action getRadioProgramList, rid = the radio's id):
 * start and end times; programs already begun carry a replay URL. mData holds one
 * RadioDetailsPageData once the reply is in.
 */
public class RadioProgramSchedulePage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 1230;
	public static final int MSG_WHAT_FAIL = 1231;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 1232;

	public ArrayList<RadioDetailsPageData> mData = new ArrayList<RadioDetailsPageData>();

	public RadioProgramSchedulePage(Handler aHandler) {
		super(null, null, aHandler, null);
		setShowWaitDialogState(false);
	}

	@Override
	public String getActionName() {
		return "getRadioProgramList";
	}

	/** p: the radio's id */
	@Override
	public String getExtParam(Object p) {
		return "rid=" + CommUtils.ToEncoder((String) p);
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return MSG_WHAT_DATA_NOT_CHANGE;
	}

	@Override
	public int getMsgWhatError() {
		return MSG_WHAT_FAIL;
	}

	@Override
	public int getMsgWhatOk() {
		return MSG_WHAT_OK;
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}

	@Override
	public Object parserJson(byte[] d) {
		JSONArray a = getJsonArray(d);
		// Only the first result element is read; an empty array counts as a failure.
		JSONObject o = a == null ? null : a.optJSONObject(0);
		if (o == null)
			return null;
		RadioDetailsPageData r = new RadioDetailsPageData();
		r.radio = new RadioData();
		r.radio.id = o.optString("id");
		r.radio.name = o.optString("name");
		r.radio.url = o.optString("url");
		r.radio.logo = o.optString("logo");
		r.radio.intro = o.optString("intro");
		r.radio.chat_room_id = o.optString("chat_room_id");
		r.radio.chat_room_enable = o.optString("chat_room_enable");
		JSONArray ps = o.optJSONArray("programs");
		for (int i = 0; ps != null && i < ps.length(); i++) {
			JSONObject q = ps.optJSONObject(i);
			ProgramData p = new ProgramData();
			p.id = q.optString("id");
			p.name = q.optString("name");
			p.start_time = q.optString("start_time");
			p.end_time = q.optString("end_time");
			p.backDate = q.optString("backDate");
			// url and playback_url both get the replay address.
			p.url = p.playback_url = q.optString("playback_url");
			p.logo = r.radio.logo;
			p.radio = r.radio;
			r.mList.add(p);
		}
		// getCurProgramIndex is negative when it finds no program on air, and then the first
		// program becomes current; with no programs, getCurPlayData returns null.
		r.playIndex = Math.max(r.getCurProgramIndex(), 0);
		return r;
	}

	@Override
	void setData(Object p) {
		// Cleared first, so mData holds at most one radio.
		mData.clear();
		mData.add((RadioDetailsPageData) p);
	}

	/** The program on air now, or null */
	public ProgramData getCurProgram() {
		ArrayList<ProgramData> list = getProgramList();
		// Recomputed from the clock on each call, so it can differ from the playIndex set at parse
		// time.
		int i = CommUtils.getCurrentProgramIndex(list);
		return i < 0 ? null : list.get(i);
	}

	public ArrayList<ProgramData> getProgramList() {
		ArrayList<ProgramData> list = new ArrayList<ProgramData>();
		// Empty until a reply has been parsed.
		if (mData.size() > 0)
			for (GeneralBaseData d : mData.get(0).mList)
				list.add((ProgramData) d);
		return list;
	}

	public RadioData getRadioData() {
		// Null before the first parsed reply.
		return mData.size() > 0 ? mData.get(0).radio : null;
	}
}
