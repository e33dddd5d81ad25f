package cn.soltetro.utils;

import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.BaseFragmentActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.soltetro.protocol.UploadUserInfoData;
import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.protocol.UserInfoPage;

import com.easemob.chat.EMChatManager;

import java.util.ArrayList;

/**
 * The logged-in user: the account's info, the login flags and the chat identity. The login flags
 * are kept in the preferences and the user in userinfo.dat (written by the Mine tab), so a
 * restarted app is still logged in, and in the same way.
 */
public class UserManager {
	private static UserManager instance;
	private static final String KEY_LOGIN = "isLogin";
	private static final String KEY_MY_THIRD = "myLoginByThird", KEY_QQ = "qqLogin", KEY_SINA = "sinaLogin", KEY_WX = "wxLogin";

	/** Profile from a third-party login (QQ / WeChat) */
	public String head = "";
	public String qqName = "";
	public String sex = "";
	public String qqtoken = "";
	public String openid = "";
	public String wxhead = "";
	public String wxName = "";
	public String wxsex = "";

	private ArrayList<UserInfoData> mUserInfoData = new ArrayList<UserInfoData>();
	private UserInfoPage mLoginPage, mUserInfoPage;
	private boolean mLogin, mOldLoginState;
	private boolean mLoginByThird, mMyLoginByThird;
	private boolean mQQLogin, mSinaLogin, mWXLogin;
	private boolean mBind, mOldBindState, mBindQQ;
	private boolean mChangeUserInfo;
	private boolean mOrderUnicomPackage;
	private int mUnicomFreeState;
	private String mChatName = "", mChatPhoto = "", mChatSex = "";
	private String mToken = "", mUID = "";

	public static UserManager getInstance() {
		if (instance == null)
			instance = new UserManager();
		return instance;
	}

	private UserManager() {
		restoreLogin();
	}

	/** Takes the saved user when the saved login flag is set */
	@SuppressWarnings("unchecked")
	public void restoreLogin() {
		Context c = AnyRadioApplication.mContext;
		if (c == null)
			return;
		Object o = ObjectUtils.loadObjectData(FileUtils.getAppBasePath() + "userinfo.dat");
		SharedPreferences sp = c.getSharedPreferences(PrefUtils.PREF_NAME, Context.MODE_PRIVATE);
		mLogin = mOldLoginState = o instanceof ArrayList && sp.getBoolean(KEY_LOGIN, false);
		setUserInfoData(mLogin ? (ArrayList<UserInfoData>) o : null);
		mMyLoginByThird = mLogin && sp.getBoolean(KEY_MY_THIRD, false);
		mQQLogin = mLogin && sp.getBoolean(KEY_QQ, false);
		mSinaLogin = mLogin && sp.getBoolean(KEY_SINA, false);
		mWXLogin = mLogin && sp.getBoolean(KEY_WX, false);
		if (mWXLogin && mUserInfoData.size() > 0) {
			wxName = mUserInfoData.get(0).nickname;
			wxhead = mUserInfoData.get(0).photo;
			wxsex = mUserInfoData.get(0).sex;
		}
	}

	public ArrayList<UserInfoData> getUserInfoData() {
		return mUserInfoData;
	}

	public void setUserInfoData(ArrayList<UserInfoData> data) {
		mUserInfoData = data == null ? new ArrayList<UserInfoData>() : data;
	}

	/** The reply of the last login */
	public ArrayList<UserInfoData> getLoginPageData() {
		return mLoginPage == null ? null : mLoginPage.mData;
	}

	/** The reply of the last getUserInfo */
	public ArrayList<UserInfoData> getmUserInfoPageData() {
		return mUserInfoPage == null ? null : mUserInfoPage.mData;
	}

	/** Logs in with the account: 1320 to the handler with the user in getLoginPageData, or 1321 */
	public void login(String name, String password, Handler handler, BaseFragmentActivity activity) {
		StringBuffer buf = new StringBuffer();
		CommUtils.addParam(buf, "rne", name);
		CommUtils.addParam(buf, "rpd", password);
		mLoginPage = new UserInfoPage("login", 1320, 1321, handler, activity);
		mLoginPage.refresh(buf.toString());
	}

	/**
	 * Logs in with the id and token of a QQ ("qq"), WeChat ("wx") or Sina Weibo ("sina") account:
	 * 1330 to the handler with the user in getLoginPageData, or 1331
	 */
	public void loginByThird(String platform, String id, String token, Handler handler, BaseFragmentActivity activity) {
		StringBuffer buf = new StringBuffer();
		CommUtils.addParam(buf, "tpf", platform);
		CommUtils.addParam(buf, "tid", id);
		CommUtils.addParam(buf, "ttk", token);
		mLoginPage = new UserInfoPage("thirdLogin", 1330, 1331, handler, activity);
		mLoginPage.refresh(buf.toString());
	}

	/** The logged-in user's info from the server: 330 to the handler with it in getmUserInfoPageData, or 331 */
	public void getUserInfo(Handler handler, BaseFragmentActivity activity) {
		mUserInfoPage = new UserInfoPage("getUserInfo", 330, 331, handler, activity);
		mUserInfoPage.refresh("");
	}

	/** Stores the user's info on the server: 332 to the handler, or 333 */
	public void UpUserInfo(Handler handler, UploadUserInfoData data, BaseFragmentActivity activity) {
		StringBuffer buf = new StringBuffer();
		CommUtils.addParam(buf, "unk", data.unk);
		CommUtils.addParam(buf, "usx", data.usx);
		CommUtils.addParam(buf, "ubd", data.ubd);
		CommUtils.addParam(buf, "uir", data.uir);
		CommUtils.addParam(buf, "uit", data.uit);
		CommUtils.addParam(buf, "uop", data.uop);
		new UserInfoPage("upUserInfo", 332, 333, handler, activity).refresh(buf.toString());
	}

	/** Logs the chat account kept by CommUtils.writeHuanXinINFO into the chat service, in the background */
	public void setHXLogin(Context context) {
		final String user = PrefUtils.getPrefString(context, CommUtils.KEY_HX_USER, "");
		final String password = PrefUtils.getPrefString(context, CommUtils.KEY_HX_PASSWORD, "");
		new Thread() {
			@Override
			public void run() {
				EMChatManager.getInstance().login(user, password);
			}
		}.start();
	}

	public boolean isLogin() {
		return mLogin;
	}

	public void setLogin(boolean b) {
		mLogin = b;
		save(KEY_LOGIN, b);
	}

	private static void save(String key, boolean b) {
		if (AnyRadioApplication.mContext != null)
			AnyRadioApplication.mContext.getSharedPreferences(PrefUtils.PREF_NAME, Context.MODE_PRIVATE).edit()
					.putBoolean(key, b).commit();
	}

	/** Whether the login state differs from the one last shown */
	public boolean isLoginStateChange() {
		return mLogin != mOldLoginState;
	}

	public void setOldLoginState(boolean b) {
		mOldLoginState = b;
	}

	public boolean isLoginByThird() {
		return mLoginByThird;
	}

	public void setLoginByThird(boolean b) {
		mLoginByThird = b;
	}

	public boolean isMyLoginByThird() {
		return mMyLoginByThird;
	}

	public void setMyLoginByThird(boolean b) {
		mMyLoginByThird = b;
		save(KEY_MY_THIRD, b);
	}

	public boolean isQQLogin() {
		return mQQLogin;
	}

	public void setQQLogin(boolean b) {
		mQQLogin = b;
		save(KEY_QQ, b);
	}

	public boolean isSinaLogin() {
		return mSinaLogin;
	}

	public void setSinaLogin(boolean b) {
		mSinaLogin = b;
		save(KEY_SINA, b);
	}

	public boolean isWXLogin() {
		return mWXLogin;
	}

	public void setWXLogin(boolean b) {
		mWXLogin = b;
		save(KEY_WX, b);
	}

	public void setBind(boolean b) {
		mBind = b;
	}

	public void setOldBindState(boolean b) {
		mOldBindState = b;
	}

	public void setBindQQ(boolean b) {
		mBindQQ = b;
	}

	public boolean isChangeUserInfo() {
		return mChangeUserInfo;
	}

	public void setChangeUserInfo(boolean b) {
		mChangeUserInfo = b;
	}

	public boolean isOrderUnicomPackage() {
		return mOrderUnicomPackage;
	}

	public void setOrderUnicomPackage(boolean b) {
		mOrderUnicomPackage = b;
	}

	public void setUnicomFreeState(int state) {
		mUnicomFreeState = state;
	}

	public String getChatName() {
		return mChatName;
	}

	public void setChatName(String s) {
		mChatName = s;
	}

	public void setChatPhoto(String s) {
		mChatPhoto = s;
	}

	public void setChatSex(String s) {
		mChatSex = s;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String s) {
		mToken = s;
	}

	public String getuID() {
		return mUID;
	}

	public void setuID(String s) {
		mUID = s;
	}
}
