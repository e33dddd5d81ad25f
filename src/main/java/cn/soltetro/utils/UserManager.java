package cn.soltetro.utils;

import InternetRadio.all.lib.BaseFragmentActivity;
import android.content.Context;
import android.os.Handler;
import cn.soltetro.protocol.UploadUserInfoData;
import cn.soltetro.protocol.UserInfoData;
import java.util.ArrayList;

public class UserManager {
	public String head;
	public String openid;
	public String qqName;
	public String qqtoken;
	public String sex;
	public String wxhead;
	public String wxName;
	public String wxsex;
	private static UserManager instance;

	public static UserManager getInstance() {
		if (instance == null)
			instance = new UserManager();
		return instance;
	}
	public ArrayList<UserInfoData> getLoginPageData() {
		// TODO #3
		return null;
	}
	public ArrayList<UserInfoData> getmUserInfoPageData() {
		// TODO #3
		return null;
	}
	public String getToken() {
		// TODO #3
		return null;
	}
	public String getuID() {
		// TODO #3
		return null;
	}
	public void getUserInfo(Handler p0, BaseFragmentActivity p1) {
		// TODO #3
	}
	public ArrayList<UserInfoData> getUserInfoData() {
		// TODO #3
		return null;
	}
	public boolean isChangeUserInfo() {
		// TODO #3
		return false;
	}
	public boolean isLogin() {
		// TODO #3
		return false;
	}
	public boolean isLoginByThird() {
		// TODO #3
		return false;
	}
	public boolean isLoginStateChange() {
		// TODO #3
		return false;
	}
	public boolean isMyLoginByThird() {
		// TODO #3
		return false;
	}
	public boolean isOrderUnicomPackage() {
		// TODO #3
		return false;
	}
	public boolean isQQLogin() {
		// TODO #3
		return false;
	}
	public boolean isSinaLogin() {
		// TODO #3
		return false;
	}
	public boolean isWXLogin() {
		// TODO #3
		return false;
	}
	public void setBind(boolean p0) {
		// TODO #3
	}
	public void setBindQQ(boolean p0) {
		// TODO #3
	}
	public void setChangeUserInfo(boolean p0) {
		// TODO #3
	}
	public void setChatName(String p0) {
		// TODO #3
	}
	public void setChatPhoto(String p0) {
		// TODO #3
	}
	public void setChatSex(String p0) {
		// TODO #3
	}
	public void setHXLogin(Context p0) {
		// TODO #3
	}
	public void setLogin(boolean p0) {
		// TODO #3
	}
	public void setLoginByThird(boolean p0) {
		// TODO #3
	}
	public void setMyLoginByThird(boolean p0) {
		// TODO #3
	}
	public void setOldBindState(boolean p0) {
		// TODO #3
	}
	public void setOldLoginState(boolean p0) {
		// TODO #3
	}
	public void setOrderUnicomPackage(boolean p0) {
		// TODO #3
	}
	public void setQQLogin(boolean p0) {
		// TODO #3
	}
	public void setSinaLogin(boolean p0) {
		// TODO #3
	}
	public void setToken(String p0) {
		// TODO #3
	}
	public void setuID(String p0) {
		// TODO #3
	}
	public void setUnicomFreeState(int p0) {
		// TODO #3
	}
	public void setUserInfoData(ArrayList<UserInfoData> p0) {
		// TODO #3
	}
	public void UpUserInfo(Handler p0, UploadUserInfoData p1, BaseFragmentActivity p2) {
		// TODO #3
	}
}
