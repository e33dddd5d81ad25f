package cn.soltetro.utils;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.content.Context;
import android.os.Handler;

import cn.soltetro.protocol.UploadUserInfoData;
import cn.soltetro.protocol.UserInfoData;

import java.util.ArrayList;

/** The logged-in user: the account's info, the login flags and the chat identity */
public class UserManager {
	private static UserManager instance;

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
	private ArrayList<UserInfoData> mLoginPageData;
	private ArrayList<UserInfoData> mUserInfoPageData;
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

	public ArrayList<UserInfoData> getUserInfoData() {
		return mUserInfoData;
	}

	public void setUserInfoData(ArrayList<UserInfoData> data) {
		mUserInfoData = data == null ? new ArrayList<UserInfoData>() : data;
	}

	/** The reply of the last login */
	public ArrayList<UserInfoData> getLoginPageData() {
		return mLoginPageData;
	}

	/** The reply of the last getUserInfo */
	public ArrayList<UserInfoData> getmUserInfoPageData() {
		return mUserInfoPageData;
	}

	public void getUserInfo(Handler handler, BaseFragmentActivity activity) {
		// TODO #3
	}

	public void UpUserInfo(Handler handler, UploadUserInfoData data, BaseFragmentActivity activity) {
		// TODO #3
	}

	public void setHXLogin(Context context) {
		// TODO #3
	}

	public boolean isLogin() {
		return mLogin;
	}

	public void setLogin(boolean b) {
		mLogin = b;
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
	}

	public boolean isQQLogin() {
		return mQQLogin;
	}

	public void setQQLogin(boolean b) {
		mQQLogin = b;
	}

	public boolean isSinaLogin() {
		return mSinaLogin;
	}

	public void setSinaLogin(boolean b) {
		mSinaLogin = b;
	}

	public boolean isWXLogin() {
		return mWXLogin;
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
