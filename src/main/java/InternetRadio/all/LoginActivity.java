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

/** Login by account and password, checked by the server */
public class LoginActivity extends BaseSecondFragmentActivity {
	private EditText mAccount;
	private EditText mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initTitleBar();
		setTitle("登录");
		mAccount = (EditText) findViewById(R.id.account);
		mPassword = (EditText) findViewById(R.id.password);
		mAccount.setText(PrefUtils.getPrefString(this, CommUtils.KEY_REGISTER_USER, ""));
		mPassword.setText(PrefUtils.getPrefString(this, CommUtils.KEY_REGISTER_PASSWORD, ""));
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mAccount.getText().toString().trim();
				String password = mPassword.getText().toString();
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
					CommUtils.showToast(LoginActivity.this, "请输入账号和密码");
					return;
				}
				UserManager.getInstance().login(name, password, mHandler, LoginActivity.this);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UserManager um = UserManager.getInstance();
			switch (msg.what) {
			case 1320: {
				UserInfoData data = um.getLoginPageData().get(0);
				um.setUserInfoData(um.getLoginPageData());
				um.setMyLoginByThird(false);
				um.setLogin(true);
				CommUtils.WriteRegisterINFO(data.register_name, data.resister_password, "0", "0", "0");
				CommUtils.writeHuanXinINFO(data.chatroom_username, data.chatroom_password, "0", "0", "0");
				um.setHXLogin(getApplicationContext());
				CommUtils.showToast(getApplicationContext(), R.string.LoginSucceed);
				sendBroadcast(new Intent(MinePageView.ReFresh_Login_State));
				finish();
				break;
			}
			case 1321: {
				String error = ((UserInfoPage) msg.obj).mErrorMessage;
				CommUtils.showToast(LoginActivity.this, TextUtils.isEmpty(error) ? "登录失败，请检查网络" : error);
				break;
			}
			default:
				break;
			}
		}
	};
}
