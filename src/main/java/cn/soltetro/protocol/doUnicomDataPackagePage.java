/*
 * Builds and parses the "doUnicomDataPackage" protocol request on top of BaseProtocolPage.
 * getExtParam takes its request parameters from an upDoUnicomDataPackagePageData, parserJson turns
 * the response bytes into a doUnicomDataPackageData, and setData stores that result in mData.
 * Three message codes mark success, error or unchanged data, and file caching is off.
 */
package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Handler;
import android.util.Log;

import cn.soltetro.utils.CommUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class doUnicomDataPackagePage extends BaseProtocolPage {

	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 1310;
	public static final int MSG_WHAT_FAIL = 1311;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 1312;

	public doUnicomDataPackageData mData;

	public doUnicomDataPackagePage(Handler aHandler, BaseFragmentActivity aBaseFragmentActivity) {
		super(null, null, aHandler, aBaseFragmentActivity);
	}

	@Override
	public String getActionName() {
		return "doUnicomDataPackage";
	}

	@Override
	public String getExtParam(Object p) {
		String extStr = "";
		// A null parameter yields an empty string; any other object must be an
		// upDoUnicomDataPackagePageData, or the cast throws ClassCastException.
		if (p != null) {
			upDoUnicomDataPackagePageData para = (upDoUnicomDataPackagePageData) p;
			Log.d("ttt", "getExtParam>>>" + para.getUploadString());
			extStr = para.getUploadString();
		}
		return extStr;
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
		// Null is ignored, so mData keeps its previous value.
		if (p != null) {
			Log.d("ttt", "setData " + p);
			mData = (doUnicomDataPackageData) p;
		}
	}

	@Override
	public Object parserJson(byte[] d) {
		Object obj = null;
		if (d != null) {
			Log.d("ttt", "parserJson " + new String(d));
			JSONArray ja = getJsonArray(d);
			doUnicomDataPackageData p = new doUnicomDataPackageData();
			obj = p;
			// Only a one-element array is parsed; a null array or one of any other length still
			// returns an empty doUnicomDataPackageData, while a JSONException returns an empty
			// string instead.
			if (ja != null && ja.length() == 1)
				try {
					p.parse(ja.getJSONObject(0));
				} catch (JSONException e) {
					e.printStackTrace();
					obj = "";
				}
			else {
				Log.d("ttt", "else");
			}
		}
		return obj;
	}

	public static class upDoUnicomDataPackagePageData implements Serializable {
		private static final long serialVersionUID = 1L;

		public final static String TYPE_1 = "subscribe";// 1：订购
		public final static String TYPE_2 = "unsubscribe";// 2：退订
		public final static String TYPE_3 = "query";// （查询3G 4G流量信息）

		public String uca = "";

		/**
		 * Only the uca field goes into the request parameters.
		 */
		public String getUploadString() {
			StringBuffer buf = new StringBuffer();
			CommUtils.addParam(buf, "uca", uca);
			return buf.toString();
		}
	}
}
