package InternetRadio.all;

import android.os.Bundle;

import cn.soltetro.utils.UserManager;

/** The details of a user logged in through QQ, WeChat or Sina Weibo: also where the login came from */
public class UserThirdDetailActivity extends UserDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserManager um = UserManager.getInstance();
		mInfo.append("\n登录方式：" + (um.isQQLogin() ? "QQ" : um.isWXLogin() ? "微信" : "新浪微博"));
	}
}
