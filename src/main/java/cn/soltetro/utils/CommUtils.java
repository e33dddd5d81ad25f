package cn.soltetro.utils;

import InternetRadio.all.LoginActivity;
import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.BaseFragmentActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.protocol.UserInfoPage;

import com.weibo.android.model.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CommUtils {
	/** The start-up radio's file under the app's folder */
	public static final String DEFAULT_RADIO_FILE = "default_radio.dat";
	public static int PIXELS_Defined;

	/** Appends key=value (value URL-encoded) to a parameter string. */
	public static void addParam(StringBuffer buf, String key, String value) {
		if (buf.length() > 0)
			buf.append('&');
		buf.append(key).append('=').append(ToEncoder(value));
	}

	/** Sets the text, cut to at most max characters with "..." */
	public static void autoAdjustSetText(TextView tv, String text, int min, int max) {
		if (text == null)
			text = "";
		tv.setText(text.length() > max && max > min ? text.substring(0, max) + "..." : text);
	}

	/** The bitmap as PNG bytes */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle)
			bmp.recycle();
		return out.toByteArray();
	}

	/** "wifi", "gprs" for mobile data, or "" with no network */
	public static String CheckNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return "";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "gprs";
	}

	/** Forgets a screen that is closing */
	public static void clear(Activity activity) {
		((AnyRadioApplication) activity.getApplication()).mActivityList.remove(activity);
	}

	/** The number in s (decimals cut), or 0 */
	public static int convert2int(String s) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Bytes as megabytes with two decimals */
	public static String convertFileSizeFromDouble(double size) {
		return String.format(Locale.US, "%.2f", size / 1024 / 1024);
	}

	/** Has the server fetch the picture at url as the user's photo (in the background) */
	public static void DownAndUpFile(String url, BaseFragmentActivity activity) {
		StringBuffer buf = new StringBuffer();
		addParam(buf, "uph", url);
		UserInfoPage page = new UserInfoPage("upUserPhoto", 334, 335, null, activity);
		page.setShowWaitDialogState(false);
		page.refresh(buf.toString());
	}

	public static boolean existIgnoreCase(String s, String sub) {
		return s != null && sub != null && s.toLowerCase(Locale.US).contains(sub.toLowerCase(Locale.US));
	}

	/** Stops playing and closes every screen of the app */
	public static void Exit(Activity activity) {
		PlayManager.getInstance().stop();
		ArrayList<Activity> list = new ArrayList<Activity>(((AnyRadioApplication) activity.getApplication()).mActivityList);
		list.add(activity);
		for (Activity a : list) {
			if (a instanceof BaseFragmentActivity)
				((BaseFragmentActivity) a).needClear = true;
			a.finish();
		}
	}

	/** Asks, then exits */
	public static void exitApp(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Exit(activity);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Free bytes of the app's storage */
	public static double getAvailableInternalMemorySize() {
		StatFs stat = new StatFs(FileUtils.getAppBasePath());
		return (double) stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/** The text with characters start..end (end exclusive) in the given size (sp) */
	public static CharSequence getBigText(StringBuilder sb, int start, int end, int size) {
		SpannableString s = new SpannableString(sb);
		if (end <= s.length())
			s.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/** The logged-in user's id as a request parameter */
	public static String GetCommonParameter() {
		String uid = "";
		UserManager um = UserManager.getInstance();
		ArrayList<UserInfoData> list = um.getUserInfoData();
		if (um.isLogin() && list != null && list.size() > 0)
			uid = list.get(0).register_name;
		return "uid=" + ToEncoder(uid);
	}

	/** Index of the program playing now, or -1 */
	public static int getCurrentProgramIndex(ArrayList<ProgramData> list) {
		for (int i = 0; list != null && i < list.size(); i++)
			if (list.get(i).isCurProgram())
				return i;
		return -1;
	}

	/** Bytes of all files under f */
	public static double getDocumentSize(File f) throws IOException {
		if (!f.exists())
			throw new IOException("no such file " + f);
		if (f.isFile())
			return f.length();
		double size = 0;
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			size += getDocumentSize(files[i]);
		return size;
	}

	/** Two digits: "5" gives "05" */
	public static String getDoubleTime(String s) {
		return s.length() < 2 ? "0" + s : s;
	}

	/** The business parameters as one "para" value, Base64 (URL-safe) of the UTF-8 text */
	public static String GetEncryptPara(String para) {
		try {
			return "para=" + Base64.encodeToString(para.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e) {
			return "para=";
		}
	}

	/** Whole seconds of the onMetaData "duration" in an FLV file's first tag, or 0 */
	public static int getFlvDuration(String path) {
		byte[] b = new byte[96];
		int n = 0;
		try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
			n = in.read(b);
		} catch (IOException e) {
			LogUtils.PST(e);
		}
		int i = new String(b, 0, Math.max(n, 0), java.nio.charset.StandardCharsets.ISO_8859_1).indexOf("duration");
		return i < 0 || i + 17 > n ? 0 : (int) java.nio.ByteBuffer.wrap(b, i + 9, 8).getDouble();
	}

	/** The start-up radio, or null */
	public static RadioListData getRadioData() {
		return (RadioListData) ObjectUtils.loadObjectData(FileUtils.getAppBasePath() + DEFAULT_RADIO_FILE);
	}

	/** The Weibo user's profile: okWhat with "screen_name", "profile_image_url" and "sex" in its bundle, or failWhat */
	public static void getWeiboScreenName(Context context, String token, String uid, final Handler handler, final int okWhat,
			int failWhat) {
		StringBuffer buf = new StringBuffer();
		addParam(buf, "wtk", token);
		addParam(buf, "wid", uid);
		new UserInfoPage("getWeiboUser", okWhat, failWhat, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Message m = handler.obtainMessage(msg.what);
				if (msg.what == okWhat) {
					UserInfoData d = ((UserInfoPage) msg.obj).mData.get(0);
					Bundle b = m.getData();
					b.putString("screen_name", d.nickname);
					b.putString("profile_image_url", d.photo);
					b.putString("sex", d.sex);
				}
				handler.sendMessage(m);
			}
		}, null).refresh(buf.toString());
	}

	public static boolean HaveSdcard() {
		return new File(FileUtils.getAppBasePath()).canWrite()
				|| Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int IntegerObject(String s) {
		return convert2int(s);
	}

	public static boolean isConnect(Context context) {
		return !"".equals(CheckNetworkType(context));
	}

	/** Whether the clock is between start and end (HH:mm, end 00:00 = midnight) */
	public static boolean isCurrentTimeBetween(String start, String end) {
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		int s = minutes(start), e = minutes(end);
		if (s < 0 || e < 0)
			return false;
		if (e <= s)
			e += 24 * 60;
		return now >= s && now < e;
	}

	private static int minutes(String hhmm) {
		String[] v = hhmm == null ? new String[0] : hhmm.split(":");
		return v.length < 2 ? -1 : convert2int(v[0]) * 60 + convert2int(v[1]);
	}

	/** Radios of the server have numeric ids; custom radios do not */
	public static boolean isFromSrvRadio(String id) {
		return id != null && id.matches("\\d+");
	}

	public static boolean isNetworkConnected(Context context) {
		return isConnect(context);
	}

	/** Asks to log in: the message, and a button to the login screen */
	public static void LoginDialog(final Context context, String message) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityUtils.startActivity((Activity) context, LoginActivity.class);
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void makesureFileExist(String path) {
		new File(path).mkdirs();
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void setCacheImageResource(Context context, ImageView view, int resId) {
		view.setImageResource(resId);
	}

	public static void setThreadPriorityLow() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
	}

	public static void setThreadPriorityNormal() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
	}

	public static void setViewBackgroundResource(ImageView view, int resId) {
		view.setBackgroundResource(resId);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static double StringToDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String ToEncoder(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Newest post (largest id) first */
	public static void WeiboSort(ArrayList<Status> list) {
		Collections.sort(list, new Comparator<Status>() {
			public int compare(Status a, Status b) {
				return Long.compare(StringToLong(b.getId()), StringToLong(a.getId()));
			}
		});
	}

	private static long StringToLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Preference keys of the accounts kept below */
	public static final String KEY_HX_USER = "hx_user", KEY_HX_PASSWORD = "hx_password";
	public static final String KEY_REGISTER_USER = "register_user", KEY_REGISTER_PASSWORD = "register_password";

	/** Keeps the chat account, which UserManager.setHXLogin logs in; the three login-kind flags are read nowhere and not kept */
	public static void writeHuanXinINFO(String user, String password, String p2, String p3, String p4) {
		PrefUtils.setPrefString(AnyRadioApplication.mContext, KEY_HX_USER, user);
		PrefUtils.setPrefString(AnyRadioApplication.mContext, KEY_HX_PASSWORD, password);
	}

	/** Keeps the app account (the login screen offers it again); the flags as in writeHuanXinINFO */
	public static void WriteRegisterINFO(String user, String password, String p2, String p3, String p4) {
		PrefUtils.setPrefString(AnyRadioApplication.mContext, KEY_REGISTER_USER, user);
		PrefUtils.setPrefString(AnyRadioApplication.mContext, KEY_REGISTER_PASSWORD, password);
	}
}
