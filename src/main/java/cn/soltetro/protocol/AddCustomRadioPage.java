/*
 * Request page for the action addCustomRadio. getExtParam reads an UpAddCustomRadioPageData and
 * always sends cri, adding crd only when it is set. parserJson turns the reply's JSON array into a
 * list of UpAddCustomRadioBean with Gson, and setData stores that list in mData. Nothing is cached
 * to file, and results arrive on the handler as 1360 (ok), 1361 (failure) or 1362 (unchanged).
 */
package cn.soltetro.protocol;

import InternetRadio.all.bean.UpAddCustomRadioBean;
import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

/** Uploads the custom radios of the favourites (cri: a JSON list); the reply is all those the server keeps for the user */
public class AddCustomRadioPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 1360;
	public static final int MSG_WHAT_FAIL = 1361;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 1362;

	public ArrayList<UpAddCustomRadioBean> mData;

	public AddCustomRadioPage(UpAddCustomRadioPageData data, Handler aHandler, BaseFragmentActivity aActivity) {
		super(null, null, aHandler, aActivity);
	}

	@Override
	public String getActionName() {
		return "addCustomRadio";
	}

	@Override
	public String getExtParam(Object p) {
		StringBuffer buf = new StringBuffer();
		CommUtils.addParam(buf, "cri", ((UpAddCustomRadioPageData) p).cri);
		// crd is optional. cri is added even when it is null.
		if (((UpAddCustomRadioPageData) p).crd != null)
			CommUtils.addParam(buf, "crd", ((UpAddCustomRadioPageData) p).crd);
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

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object p) {
		mData = (ArrayList<UpAddCustomRadioBean>) p;
	}

	@Override
	public Object parserJson(byte[] d) {
		JSONArray ja = getJsonArray(d);
		// A reply without a JSON array yields null rather than an empty list.
		if (ja == null)
			return null;
		// Gson fills id, name and url by field name, and keys that are absent keep the ""
		// defaults. The copy into a new ArrayList gives a resizable list.
		return new ArrayList<UpAddCustomRadioBean>(Arrays.asList(new Gson().fromJson(ja.toString(), UpAddCustomRadioBean[].class)));
	}
}
