/*
 * One request class for three actions, chosen at construction; all three share message codes 200
 * to 202. getExtParam sends aid only when refresh is given an id. parserJson turns each element of
 * the reply array into an Item wrapping an AlbumChaptersListData: the album's fields go into
 * AlbumData, and every chapter is parsed into ChaptersData, linked back to that album and added to
 * the list. Any exception while parsing discards the whole reply and returns null, and setData
 * stores the result in mData. Nothing is cached to file.
 */
package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Albums with their chapters. Actions: ACTION_DETAILS (refresh(album id)), ACTION_SUBSCRIBE (the
 * user's subscribed albums, refresh(null)), ACTION_CANCEL (refresh(album id) drops that
 * subscription and answers the rest).
 */
public class AlbumDetailsPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public static final String ACTION_DETAILS = "getAlbumDetails";
	public static final String ACTION_SUBSCRIBE = "getSubscribe";
	public static final String ACTION_CANCEL = "cancelSubscribe";
	public static final int MSG_WHAT_OK = 200;
	public static final int MSG_WHAT_FAIL = 201;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 202;

	public ArrayList<AlbumDetailsPage.Item> mData;
	private String mAction;

	public AlbumDetailsPage(String action, Handler aHandler, BaseFragmentActivity aActivity) {
		super(null, null, aHandler, aActivity);
		mAction = action;
	}

	/**
	 * A wrapper so that each reply entry carries its album and chapters as one object.
	 */
	public static class Item {
		public AlbumChaptersListData mData;
	}

	@Override
	public String getActionName() {
		return mAction;
	}

	@Override
	public String getExtParam(Object p) {
		StringBuffer buf = new StringBuffer();
		// ACTION_SUBSCRIBE is refreshed with null, so its request carries no aid.
		if (p != null)
			CommUtils.addParam(buf, "aid", (String) p);
		return buf.toString();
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
	public Object parserJson(byte[] d) {
		JSONArray ja = getJsonArray(d);
		if (ja == null)
			return null;
		ArrayList<Item> list = new ArrayList<Item>();
		try {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject o = ja.getJSONObject(i);
				AlbumChaptersListData data = new AlbumChaptersListData();
				data.album = new AlbumData();
				parse(data.album, o);
				// getJSONArray throws when "chapters" is missing, so one album without chapters
				// turns the whole result into null. The optString reads elsewhere fall back to "".
				JSONArray ch = o.getJSONArray("chapters");
				for (int j = 0; j < ch.length(); j++) {
					JSONObject co = ch.getJSONObject(j);
					ChaptersData c = new ChaptersData();
					parse(c, co);
					// Every chapter of an album refers to the same AlbumData instance.
					c.album = data.album;
					c.download_url = co.optString("download_url");
					c.size = co.optString("size");
					c.add_time = co.optString("add_time");
					data.mList.add(c);
				}
				Item item = new Item();
				item.mData = data;
				list.add(item);
			}
		} catch (Exception e) {
			LogUtils.PST(e);
			return null;
		}
		return list;
	}

	private static void parse(GeneralBaseData g, JSONObject o) {
		g.id = o.optString("id");
		g.name = o.optString("name");
		g.url = o.optString("url");
		g.logo = o.optString("logo");
		g.intro = o.optString("intro");
		// comment_count defaults to "0", while the other fields default to "".
		g.comment_count = o.optString("comment_count", "0");
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object p) {
		mData = (ArrayList<Item>) p;
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}
}
