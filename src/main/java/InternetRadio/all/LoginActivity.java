/*
 * Logs the user in either with account and password or through a third-party sign-in whose id and
 * token are then sent to the server. Both paths go through UserManager, which answers on mHandler:
 * 1320 and 1330 are success, 1330 marking a third-party login, while 1321 and 1331 are failure.
 * mPlatform, set in thirdLogin before the request, tells the handler which platform was used. On
 * success the flags and credentials are stored, the chat login starts, a broadcast asks the Mine
 * page to refresh, and the screen closes.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.protocol.UserInfoPage;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.PrefUtils;
import cn.soltetro.utils.UserManager;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.android.ui.Values;

import org.json.JSONObject;

/** Login by account and password, checked by the server, or by a QQ, WeChat or Sina Weibo account */
public class LoginActivity extends BaseSecondFragmentActivity {
	private EditText mAccount;
	private EditText mPassword;
	/** The platform of the sign-in under way: "qq", "wx" or "sina" */
	private String mPlatform = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initTitleBar();
		setTitle("登录");
		mAccount = (EditText) findViewById(R.id.account);
		mPassword = (EditText) findViewById(R.id.password);
		// Prefills the fields from the stored registration account and password; both are empty
		// when nothing is stored.
		mAccount.setText(PrefUtils.getPrefString(this, CommUtils.KEY_REGISTER_USER, ""));
		mPassword.setText(PrefUtils.getPrefString(this, CommUtils.KEY_REGISTER_PASSWORD, ""));
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mAccount.getText().toString().trim();
				// Unlike the account, the password is not trimmed, so spaces in it are kept.
				String password = mPassword.getText().toString();
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
					CommUtils.showToast(LoginActivity.this, "请输入账号和密码");
					return;
				}
				// The result arrives later as a message on mHandler.
				UserManager.getInstance().login(name, password, mHandler, LoginActivity.this);
			}
		});
		findViewById(R.id.login_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The QQ answer comes to ThirdListener("qq").onComplete as a JSON object, with
				// "all" passed as the scope.
				Tencent.createInstance("YOUR_TENCENT_APP_ID", getApplicationContext()).login(LoginActivity.this, "all",
						new ThirdListener("qq"));
			}
		});
		findViewById(R.id.login_wx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A false return from sendAuth is taken to mean WeChat is not installed.
				if (!WXAPIFactory.createWXAPI(LoginActivity.this, Values.WECHAT_CONSUMER_APPID, true).sendAuth(new ThirdListener("wx")))
					CommUtils.showToast(getApplicationContext(), "您没有安装微信客户端，请下载后使用！");
			}
		});
		findViewById(R.id.login_sina).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeiboAuth auth = new WeiboAuth(LoginActivity.this, Values.SINA_CONSUMER_KEY, Values.COMM_SHARE_URL, "all");
				new SsoHandler(LoginActivity.this, auth).authorize(new WeiboAuthListener() {
					@Override
					public void onComplete(Bundle b) {
						// Sina hands back uid and access_token in a Bundle and stores no profile,
						// which is why the handler skips the profile fill-in for "sina".
						thirdLogin("sina", b.getString("uid"), b.getString("access_token"));
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onWeiboException(WeiboException e) {
						CommUtils.showToast(LoginActivity.this, "登录失败");
					}
				});
			}
		});
	}

	/** A QQ or WeChat sign-in's answer: the profile is kept in UserManager for the Mine tab, then the server login */
	private class ThirdListener implements IUiListener {
		private String mFrom;

		ThirdListener(String from) {
			mFrom = from;
		}

		@Override
		public void onComplete(Object o) {
			// Every field is read with optString, so a missing key gives an empty string, not an
			// exception.
			JSONObject j = (JSONObject) o;
			UserManager um = UserManager.getInstance();
			if (mFrom.equals("qq")) {
				um.qqName = j.optString("nickname");
				um.sex = j.optString("gender");
				um.head = j.optString("figureurl_qq_2");
			} else {
				um.wxName = j.optString("nickname");
				um.wxsex = j.optString("sex");
				um.wxhead = j.optString("headimgurl");
			}
			// The openid serves as the account id for the server login.
			thirdLogin(mFrom, j.optString("openid"), j.optString("access_token"));
		}

		@Override
		public void onError(UiError e) {
			CommUtils.showToast(LoginActivity.this, "登录失败");
		}

		@Override
		public void onCancel() {
		}
	}

	private void thirdLogin(String platform, String id, String token) {
		// Set before the request so the handler can read the platform of this very sign-in.
		mPlatform = platform;
		UserManager.getInstance().loginByThird(platform, id, token, mHandler, this);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UserManager um = UserManager.getInstance();
			switch (msg.what) {
			case 1320:
			case 1330: {
				// get(0) needs the login page to hold at least one entry.
				UserInfoData data = um.getLoginPageData().get(0);
				um.setUserInfoData(um.getLoginPageData());
				boolean third = msg.what == 1330;
				um.setMyLoginByThird(third);
				um.setLoginByThird(third);
				// Exactly one platform flag is set after a third-party login; a password login
				// clears all three.
				um.setQQLogin(third && mPlatform.equals("qq"));
				um.setWXLogin(third && mPlatform.equals("wx"));
				um.setSinaLogin(third && mPlatform.equals("sina"));
				// a new account shows the platform's profile until the Mine tab uploads it
				if (third && !mPlatform.equals("sina") && TextUtils.isEmpty(data.nickname)) {
					// The profile filled in here is the one ThirdListener stored, chosen by the QQ
					// flag set just above.
					data.nickname = um.isQQLogin() ? um.qqName : um.wxName;
					data.sex = um.isQQLogin() ? um.sex : um.wxsex;
					data.photo = um.isQQLogin() ? um.head : um.wxhead;
				}
				um.setLogin(true);
				CommUtils.WriteRegisterINFO(data.register_name, data.resister_password, "0", "0", "0");
				CommUtils.writeHuanXinINFO(data.chatroom_username, data.chatroom_password, "0", "0", "0");
				// Started only after the login flags and chat credentials above are written.
				um.setHXLogin(getApplicationContext());
				CommUtils.showToast(getApplicationContext(), R.string.LoginSucceed);
				sendBroadcast(new Intent(MinePageView.ReFresh_Login_State));
				finish();
				break;
			}
			case 1321:
			case 1331: {
				String error = ((UserInfoPage) msg.obj).mErrorMessage;
				// An empty server message is taken to mean a network failure.
				CommUtils.showToast(LoginActivity.this, TextUtils.isEmpty(error) ? "登录失败，请检查网络" : error);
				break;
			}
			default:
				break;
			}
		}
	};
}
