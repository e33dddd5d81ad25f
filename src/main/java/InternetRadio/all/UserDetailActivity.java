/*
 * Shows the first UserInfoData that UserManager holds and offers a logout. mInfo is protected so
 * that subclasses can append lines after this onCreate has filled it. Logout resets UserManager's
 * login flags and data, logs out of EMChatManager, broadcasts MinePageView.ReFresh_Login_State and
 * finishes the screen.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.utils.UserManager;

import com.easemob.chat.EMChatManager;

/** The logged-in user's info and the logout */
public class UserDetailActivity extends BaseSecondFragmentActivity {
	protected TextView mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_detail);
		initTitleBar();
		setTitle("个人资料");
		UserManager um = UserManager.getInstance();
		// When no user data is stored, an empty UserInfoData is used so the screen still builds.
		UserInfoData d = um.getUserInfoData().size() > 0 ? um.getUserInfoData().get(0) : new UserInfoData();
		((TextView) findViewById(R.id.user_detail_name)).setText(TextUtils.isEmpty(d.nickname) ? d.register_name : d.nickname);
		mInfo = (TextView) findViewById(R.id.user_detail_info);
		mInfo.setText("账号：" + d.register_name + "\n性别：" + d.sex + "\n生日：" + d.birthday + "\n兴趣：" + d.interest
				+ "\n行业：" + d.industry + "\n职业：" + d.occupation);
		findViewById(R.id.user_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserManager um = UserManager.getInstance();
				um.setLogin(false);
				um.setUserInfoData(null);
				um.setMyLoginByThird(false);
				um.setQQLogin(false);
				um.setSinaLogin(false);
				um.setWXLogin(false);
				um.setOrderUnicomPackage(false);
				EMChatManager.getInstance().logout();
				// The broadcast is sent only after every flag is cleared, so receivers read the
				// logged-out state.
				sendBroadcast(new Intent(MinePageView.ReFresh_Login_State));
				finish();
			}
		});
	}
}
