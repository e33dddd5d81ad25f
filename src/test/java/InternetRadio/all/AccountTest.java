/*
 * Drives the Mine tab's account flows and the chat room through Robolectric against a local
 * RadioServer that is started for each test. setUp clears the UserManager, DatabaseHelper and
 * EMChatManager singletons by reflection before the server starts, so each test begins logged out
 * with a fresh database and chat session. tearDown stops the server and logs out both the user and
 * the chat. Because replies arrive on other threads, the tests poll with TestUtil.waitFor. They
 * then check both the screens and the server's stored JSON records, which mServer.find returns and
 * which the tests also edit directly.
 */
package InternetRadio.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import InternetRadio.all.bean.CollectionBean;
import cn.soltetro.protocol.UploadUserInfoData;
import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.CollectionManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DatabaseHelper;
import cn.soltetro.utils.SolteTroConfig;
import cn.soltetro.utils.UserManager;

import com.easemob.chat.EMChatManager;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Mine tab's account and the chat room: login, details, logout, refusal, custom radio upload and sync, chat */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Backend for the current test; its "users" records are read to confirm uploads and edited to
	 * seed server-side data before a login.
	 */
	private RadioServer mServer;

	@Before
	public void setUp() throws Exception {
		// Without these resets, a login, database or chat connection left over from an earlier
		// test would survive and break the logged-out assertions.
		ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(EMChatManager.class, "instance", null);
		mServer = TestUtil.startServer();
	}

	@After
	public void tearDown() {
		mServer.stop();
		// Resets the live singleton as well, so a test class that does not clear UserManager in
		// its own setUp starts logged out.
		UserManager.getInstance().setLogin(false);
		UserManager.getInstance().setUserInfoData(null);
		EMChatManager.getInstance().logout();
	}

	/**
	 * The name label on the Mine tab is the visible login state: the logged-out prompt or the
	 * user's nickname.
	 */
	private static String userName(Activity a) {
		return ((TextView) a.findViewById(R.id.userName)).getText().toString();
	}

	/** From the Mine tab's user row through the dialog to the login screen */
	private static LoginActivity openLogin(SolteTroMainActivity main) {
		// While logged out, tapping the user row only opens a dialog; its positive button starts
		// LoginActivity.
		main.findViewById(R.id.loginLayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Robolectric records the started intent instead of launching it, so the intent is built
		// into an activity by hand.
		Intent i = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
	}

	/** The login screen with the given account typed in and sent */
	private LoginActivity openLogin(SolteTroMainActivity main, String name, String password) {
		// Reuses the dialog path above, then types the credentials and presses the login button.
		LoginActivity login = openLogin(main);
		((EditText) login.findViewById(R.id.account)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	@Test
	public void loginShowsTheUserKeepsItOverARestartAndOpensTheDetails() throws Exception {
		SolteTroMainActivity main = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		assertEquals("点击登录", userName(main));
		LoginActivity login = openLogin(main, "listener", "radio123");
		// The server's user "listener" carries the nickname asserted here, so the label changing
		// proves the login reply was applied.
		TestUtil.waitFor(() -> "老听众".equals(userName(main)));
		assertTrue(login.isFinishing());
		// The chat login follows the app login, and waiting for it keeps tearDown's chat logout
		// from racing a connect that is still in progress.
		TestUtil.waitFor(() -> EMChatManager.getInstance().isConnected());

		// a restarted app takes the saved user back
		UserManager.getInstance().setUserInfoData(null);
		// The in-memory user was just cleared, so the fresh activity can only show the nickname if
		// restoreLogin rebuilds it from saved data.
		UserManager.getInstance().restoreLogin();
		SolteTroMainActivity again = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		assertEquals("老听众", userName(again));

		// Once logged in, the same row opens UserDetailActivity directly, with no dialog in
		// between.
		again.findViewById(R.id.loginLayout).performClick();
		Intent i = shadowOf(again).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), i.getComponent().getClassName());
		UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, i).setup().get();
		assertEquals("老听众", ((TextView) detail.findViewById(R.id.user_detail_name)).getText().toString());
		// Set before logout so the test can see that logout clears the package flag as well as the
		// login.
		UserManager.getInstance().setOrderUnicomPackage(true); // the data package ordered
		detail.findViewById(R.id.user_logout).performClick();
		TestUtil.waitFor(() -> "点击登录".equals(userName(again)));
		assertFalse(UserManager.getInstance().isLogin());
		assertFalse(UserManager.getInstance().isOrderUnicomPackage());
	}

	@Test
	public void qqAndWeiboSignInShowTheProfileAndOpenTheThirdPartyDetails() throws Exception {
		SolteTroMainActivity main = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		openLogin(main).findViewById(R.id.login_qq).performClick();
		TestUtil.waitFor(() -> "QQ听友".equals(userName(main)));
		// The QQ user is keyed on the server by Tencent.OPEN_ID. The record is polled because the
		// nickname and the .png photo upload after the label already shows.
		JSONObject qq = mServer.find("users", "qq_id", Tencent.OPEN_ID);
		TestUtil.waitFor(() -> "QQ听友".equals(qq.optString("nickname")) && qq.optString("photo").endsWith(".png"));
		main.findViewById(R.id.loginLayout).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		// A third-party login opens UserThirdDetailActivity rather than UserDetailActivity.
		assertEquals(UserThirdDetailActivity.class.getName(), i.getComponent().getClassName());
		Robolectric.buildActivity(UserThirdDetailActivity.class, i).setup().get().findViewById(R.id.user_logout).performClick();
		TestUtil.waitFor(() -> "点击登录".equals(userName(main)));

		// Weibo's sign-in gives no name: it comes through getWeiboScreenName and is then uploaded
		openLogin(main).findViewById(R.id.login_sina).performClick();
		TestUtil.waitFor(() -> "微博听友".equals(userName(main)));
		JSONObject sina = mServer.find("users", "sina_weibo_id", SsoHandler.UID);
		TestUtil.waitFor(() -> "微博听友".equals(sina.optString("nickname")));
		assertTrue(UserManager.getInstance().isSinaLogin() && UserManager.getInstance().isMyLoginByThird());
	}

	@Test
	public void wrongPasswordShowsTheRefusalAndStaysLoggedOut() throws Exception {
		SolteTroMainActivity main = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		LoginActivity login = openLogin(main, "listener", "wrong");
		// The refusal arrives as a toast, and the login screen stays open so the user can try
		// again.
		TestUtil.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserManager.getInstance().isLogin());
		assertFalse(login.isFinishing());
		assertEquals("点击登录", userName(main));
	}

	@Test
	public void customRadiosReachTheServerAndTheServersComeBack() throws Exception {
		SolteTroMainActivity main = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		DatabaseHelper db = DatabaseHelper.getInstance(main);
		CollectionManager cm = CollectionManager.getInstance();
		// A custom radio saved locally before login, which the login sync has to upload.
		CollectionBean mine = new CollectionBean();
		mine.rid = "my_fm";
		mine.ChannelName = "我的电台";
		mine.url = "http://127.0.0.1/my.mp3";
		mine.type = CollectionBean.TYPE_RADIO;
		cm.add(db, mine, "add");
		JSONObject user = mServer.find("users", "register_name", "newbie");
		// Seeds the server with an earlier custom radio, which the login sync has to bring down
		// into the local collection.
		user.put("custom_radios", new JSONArray("[{\"id\":\"old_fm\",\"name\":\"旧电台\",\"url\":\"http://127.0.0.1/old.mp3\"}]"));

		openLogin(main, "newbie", "hello");
		// Two entries means old_fm plus the uploaded my_fm, and the next assertion shows my_fm was
		// appended at index 1.
		TestUtil.waitFor(() -> user.optJSONArray("custom_radios").length() == 2
				&& cm.isHaveCollection(db, "old_fm") == CollectionManager.CollType.COLL_HAVE);
		assertEquals("我的电台", user.getJSONArray("custom_radios").getJSONObject(1).getString("name"));

		// a deleted custom radio leaves the server too, so the next login's sync does not bring it back
		CollectionBean old = new CollectionBean();
		old.rid = "old_fm";
		cm.add(db, old, "delete");
		TestUtil.waitFor(() -> user.optJSONArray("custom_radios").length() == 1);
		// A manual sync after the delete has reached the server; if the server still held old_fm,
		// this sync would restore it locally.
		cm.syncAction(db);
		TestUtil.settle();
		assertEquals(CollectionManager.CollType.COLL_NONE, cm.isHaveCollection(db, "old_fm"));
		// Removes the local radio so the test leaves no entry of its own in the collection.
		cm.add(db, mine, "delete");
	}

	@Test
	public void chatRowShowsWithTheServersRoomAndOpensTheRoom() throws Exception {
		// Sets up a logged-in user directly, without a server login, and stores chat credentials
		// so the Mine tab can offer the chat row.
		ArrayList<UserInfoData> list = new ArrayList<UserInfoData>();
		list.add(new UserInfoData());
		list.get(0).register_name = "listener";
		list.get(0).nickname = "老听众";
		UserManager.getInstance().setUserInfoData(list);
		UserManager.getInstance().setLogin(true);
		CommUtils.writeHuanXinINFO("hx_listener", "hx123", "0", "0", "0");

		SolteTroMainActivity main = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		// The row only becomes visible after the server's room reply, so the test waits for it
		// before clicking.
		TestUtil.waitFor(() -> main.findViewById(R.id.mine_chat).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.mine_chat).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		EntryChatRoomActivity room = Robolectric.buildActivity(EntryChatRoomActivity.class, i).setup().get();
		TestUtil.waitFor(() -> EMChatManager.getInstance().isConnected());
		((EditText) room.findViewById(R.id.chat_input)).setText("大家好");
		room.findViewById(R.id.chat_send).performClick();
		ListView lv = (ListView) room.findViewById(R.id.chat_list);
		// The newest list row shows the sender's nickname, a full-width colon and the text; the
		// chat manager then holds one message for "room_app".
		assertEquals("老听众：大家好", lv.getAdapter().getItem(lv.getAdapter().getCount() - 1));
		assertEquals(1, EMChatManager.getInstance().getMessages("room_app").size());
	}

	@Test
	public void userInfoIsReadOnlyForALoggedInUserAndUpdatedOnTheServer() throws Exception {
		// Collects the what codes of every reply, and the waits below check for the specific codes
		// 331, 332 and 330.
		ArrayList<Integer> whats = new ArrayList<Integer>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		};
		UserManager um = UserManager.getInstance();
		// Asked while logged out, getUserInfo is expected to answer with 331.
		um.getUserInfo(h, null);
		TestUtil.waitFor(() -> whats.contains(331));
		ArrayList<UserInfoData> list = new ArrayList<UserInfoData>();
		list.add(new UserInfoData());
		list.get(0).register_name = "newbie";
		um.setUserInfoData(list);
		um.setLogin(true);
		UploadUserInfoData up = new UploadUserInfoData();
		up.unk = "新人";
		up.usx = "女";
		// After a direct login, the upload should answer 332. A second fetch should answer 330,
		// and its nickname proves the upload was stored on the server.
		um.UpUserInfo(h, up, null);
		TestUtil.waitFor(() -> whats.contains(332));
		um.getUserInfo(h, null);
		TestUtil.waitFor(() -> whats.contains(330));
		assertEquals("新人", um.getmUserInfoPageData().get(0).nickname);
	}
}
