/*
 * Runs one server request per refresh and reports the outcome to a Handler. refresh builds the
 * address from the subclass's action and getExtParam, then fetches it on a new thread. onReply
 * runs on the main thread: it compares the bytes with the cache file, lets the subclass parse and
 * store them, and sends its ok, error or not-changed code with the page as obj. getJsonArray
 * records errmsg in mErrorMessage.
 */
package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Handler;
import android.os.Looper;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.SolteTroConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One request of the server protocol: GET server?action=NAME&para=ENCODED&format=json. The reply
 * {"errcode":"100000","result":[...]} is parsed by the page, and the page's message codes are sent
 * to its handler.
 */
public abstract class BaseProtocolPage implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String ERRCODE_OK = "100000";

	/**
	 * Transient, so both are null after deserialization; each use tests for null.
	 */
	protected transient Handler mHandler;
	protected transient BaseFragmentActivity mActivity;
	/**
	 * Appended to the action name to name the cache file; null becomes empty.
	 */
	private String mCacheName;
	private boolean mShowWaitDialog = true;
	/** The errmsg of the last reply that was not ok */
	public String mErrorMessage = "";

	public BaseProtocolPage(String aCacheName, String aUrl, Handler aHandler, BaseFragmentActivity aActivity) {
		mCacheName = aCacheName == null ? "" : aCacheName;
		mHandler = aHandler;
		mActivity = aActivity;
	}

	public abstract String getActionName();

	public abstract String getExtParam(Object p);

	public abstract int getMsgWhatDataNotChange();

	public abstract int getMsgWhatError();

	public abstract int getMsgWhatOk();

	/**
	 * Null marks a failed reply: onReply then sends the error code and keeps the old data.
	 */
	public abstract Object parserJson(byte[] d);

	abstract void setData(Object p);

	public abstract boolean supportCacheFile();

	public void setShowWaitDialogState(boolean show) {
		mShowWaitDialog = show;
	}

	/** The reply's result array, or null when the reply is not ok. */
	public JSONArray getJsonArray(byte[] d) {
		try {
			JSONObject o = new JSONObject(new String(d, "UTF-8"));
			if (!ERRCODE_OK.equals(o.optString("errcode"))) {
				mErrorMessage = o.optString("errmsg");
				return null;
			}
			return o.optJSONArray("result");
		} catch (Exception e) {
			LogUtils.PST(e);
			return null;
		}
	}

	public String getRequestUrl(Object p) {
		return getRequestUrl(getActionName(), getExtParam(p));
	}

	/** The address of an action with its parameters (made with CommUtils.addParam) and the common ones */
	public static String getRequestUrl(String action, String ext) {
		// Example: ext "id=5" gives "id=5&" plus the common parameters; an empty ext gives only
		// the common ones.
		String para = (ext == null || ext.length() == 0 ? "" : ext + "&") + CommUtils.GetCommonParameter();
		return SolteTroConfig.getServerUrl() + "?action=" + action + "&"
				+ CommUtils.GetEncryptPara(para) + "&format=json";
	}

	public void refresh(Object p) {
		final String url = getRequestUrl(p);
		if (mShowWaitDialog && mActivity != null)
			mActivity.showWaitDialog();
		// Bound to the main looper, so onReply and setData run on the main thread whichever thread
		// calls refresh.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final byte[] d = get(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						onReply(d);
					}
				});
			}
		}.start();
	}

	private void onReply(byte[] d) {
		if (mShowWaitDialog && mActivity != null)
			mActivity.hideWaitDialog();
		int what = getMsgWhatError();
		File cache = new File(FileUtils.getAppBasePath() + "cache" + File.separator + getActionName() + mCacheName);
		// A missing cache reads as null, which never equals a reply, so the first reply is parsed;
		// identical bytes skip parsing.
		if (d != null && supportCacheFile() && Arrays.equals(d, read(cache))) {
			what = getMsgWhatDataNotChange();
		} else if (d != null) {
			Object o = parserJson(d);
			if (o != null) {
				setData(o);
				what = getMsgWhatOk();
				// Written only after a successful parse, so a failed reply is never later taken as
				// unchanged.
				if (supportCacheFile())
					write(cache, d);
			}
		}
		// obj is the page itself, so the receiver reads the parsed data or mErrorMessage from it.
		if (mHandler != null)
			mHandler.sendMessage(mHandler.obtainMessage(what, this));
	}

	/** The body of a GET, or null when it fails */
	public static byte[] get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(20000);
			// Error statuses throw here, so they also end as null.
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end and never 0 for a non-empty buffer, so the whole body is
			// copied.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			LogUtils.DebugLog("request failed " + url + " " + e);
			return null;
		}
	}

	private static byte[] read(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (Exception e) {
			return null;
		}
	}

	private static void write(File f, byte[] d) {
		try {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), d);
		} catch (Exception e) {
			LogUtils.PST(e);
		}
	}
}
