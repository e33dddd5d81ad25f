/*
 * Tests the player's extra controls: share popup, menu popup, mobile-data warning, sign, praise
 * and the chat-room entry. A fake server serves streams and program data, and a shadow media
 * player reports an hour-long source. setUp clears the PlayManager, SettingManager and UserManager
 * singletons. Share calls are checked through the last log line under each platform's tag, and the
 * popups are reached either through the activity's pop field or its mMenuPopWindow. open() plays a
 * station and waits for its current program before building the screen, because share titles and
 * the praise query depend on that data.
 */
package InternetRadio.all;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import InternetRadio.all.bean.RecordItemBean;
import cn.soltetro.protocol.*;
import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.*;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The player's extras: share popup, menu, mobile-data warning, sign, praise, chat entry, settings */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {
	private RadioServer server;
	private PlayManager pm;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server; the singletons below are cleared so settings such as the
		// data warning and the start-up radio start at their defaults.
		server = TestUtil.startServer();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ReflectionHelpers.setStaticField(PlayManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SettingManager.class, "instance", null);
		ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
		pm = PlayManager.getInstance();
	}

	@After
	public void tearDown() {
		pm.stop();
		server.stop();
	}

	/**
	 * Sets the intro and the share page that the share texts are built from, then waits for the
	 * current program, whose name goes into every share title.
	 */
	private NewPlayActivity open(String id) throws Exception {
		RadioListData l = new RadioListData();
		RadioData r = new RadioData();
		r.id = id;
		r.name = "城市之声";
		r.intro = "陪你每一天";
		r.url = server.getBase() + "/media/live/" + id;
		r.logo = server.getBase() + "/media/logo/" + id + ".png";
		r.share_play_url = "http://www.example.com/radio/" + id;
		l.mList.add(r);
		pm.play(l, 0, RuntimeEnvironment.getApplication());
		TestUtil.waitFor(() -> pm.getRadioDetails(0).getCurProgram() != null);
		return start();
	}

	/**
	 * Builds the player for whatever is already playing; the 200 ms idle lets the work posted at
	 * start-up finish.
	 */
	private NewPlayActivity start() {
		NewPlayActivity a = Robolectric.buildActivity(NewPlayActivity.class).setup().get();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		return a;
	}

	/**
	 * Takes a root view so clicks can reach popup content, which is outside the activity's view
	 * tree; idling afterwards runs the posted work.
	 */
	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void click(android.app.Activity a, int id) {
		// Searches the decor view, so every view in the activity window can be reached by id.
		click(a.getWindow().getDecorView(), id);
	}

	private static String lastLog(String tag) {
		// Returns the message of the last entry under this tag, so each check reads only the share
		// that was just sent.
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	private static void confirm(String message) {
		// Checks the latest dialog's message before pressing its positive button, so a wrong
		// dialog fails here instead of being confirmed.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void shareEntriesReachTheirPlatforms() throws Exception {
		NewPlayActivity a = open("101");
		String prog = pm.getRadioDetails(0).getCurProgram().name, page = "http://www.example.com/radio/101";
		String logo = server.getBase() + "/media/logo/101.png";
		click(a, R.id.shareLayout);
		PopupWindow pop = ReflectionHelpers.getField(a, "pop");
		assertTrue(pop.isShowing());
		View v = pop.getContentView();
		// With no WeChat package installed, the entry toasts and the popup is hidden within one
		// second.
		click(v, R.id.livelayout1);
		assertEquals("您没有安装微信客户端，请下载后使用！", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(pop.isShowing());

		// Once a package with this name is installed, the same entry shares; scene=0 and scene=1
		// tell the two WeChat entries apart.
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(a.getPackageManager()).installPackage(wx);
		String title = "《城市之声》 " + prog;
		click(v, R.id.livelayout1);
		assertEquals("scene=0 title=" + title + " description=陪你每一天 music musicUrl=" + page + " musicDataUrl=null",
				lastLog("WeChat"));
		click(v, R.id.livelayout3);
		assertTrue(lastLog("WeChat").startsWith("scene=1 title=" + title + " "));
		// QQ shares carry the page, the logo and the live stream URL. QZone uses a title with no
		// space and a final dot, and a bracketed image list.
		click(v, R.id.livelayout10);
		String qq = lastLog("Tencent");
		assertTrue(qq, qq.startsWith("QQ ") && qq.contains("req_type=2") && qq.contains("title=" + title)
				&& qq.contains("targetUrl=" + page) && qq.contains("imageUrl=" + logo) && qq.contains("audio_url=" + pm.getCurPlayData().url));
		click(v, R.id.livelayout2);
		String qzone = lastLog("Tencent");
		assertTrue(qzone, qzone.startsWith("QZone ") && qzone.contains("title=《城市之声》" + prog + ".")
				&& qzone.contains("targetUrl=" + page) && qzone.contains("imageUrl=[" + logo + "]"));
		click(v, R.id.livelayout7);
		String sina = lastLog("SinaWeibo");
		assertTrue(sina, sina.startsWith("title=城市之声 description=《城市之声》" + prog + "。陪你每一天（")
				&& sina.contains(" actionUrl=" + page + " defaultText=《城市之声》" + prog + "。陪你每一天（"));
		// This entry shares by starting ShareToPlatformActivity, which gets the title, intro and
		// page as one text extra.
		click(v, R.id.livelayout4);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareToPlatformActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringExtra(ActivityUtils.EXTRA_CONTENT).startsWith("《城市之声》 " + prog + "。陪你每一天" + page + "（"));
	}

	@Test
	public void qqShareOfAnOnDemandItemLinksItsPage() throws Exception {
		// An on-demand item's QQ share links to its own share page.
		AodData d = new AodData();
		d.id = d.name = "aod1";
		d.url = server.getBase() + "/media/chapter/2011.mp3";
		d.share_play_url = "http://www.example.com/aod/1";
		pm.play(AodListData.createListData(d), 0, RuntimeEnvironment.getApplication());
		NewPlayActivity a = start();
		click(a, R.id.shareLayout);
		click(((PopupWindow) ReflectionHelpers.getField(a, "pop")).getContentView(), R.id.livelayout10);
		assertTrue(lastLog("Tencent"), lastLog("Tencent").contains("targetUrl=http://www.example.com/aod/1"));
	}

	@Test
	public void recordingRefusesToShare() {
		RecordListData l = new RecordListData();
		RecordItemBean r = new RecordItemBean();
		r.id = r.name = "rec";
		r.playbackPath = PlayManager.getRecordPath() + "rec.flv";
		l.mList.add(r);
		// A recording cannot be shared: the share button toasts and the popup is never shown.
		pm.play(l, 0, RuntimeEnvironment.getApplication());
		NewPlayActivity a = start();
		click(a, R.id.shareLayout);
		assertEquals(a.getString(R.string.Warn_record_cannot_share), ShadowToast.getTextOfLatestToast());
		assertFalse(((PopupWindow) ReflectionHelpers.getField(a, "pop")).isShowing());
	}

	@Test
	public void startUpRadioIsSetPlaysAtStartThenCanBeCancelled() throws Exception {
		NewPlayActivity a = open("101");
		click(a, R.id.iv_weibo_comment);
		// For a station, the menu shows the start-up radio entry; clicking it closes the menu and
		// asks for confirmation with the station name in the message.
		assertEquals(View.VISIBLE, a.mMenuPopWindow.getContentView().findViewById(R.id.menu_defualt_radio).getVisibility());
		click(a.mMenuPopWindow.getContentView(), R.id.menu_defualt_radio);
		assertFalse(a.mMenuPopWindow.isShowing());
		confirm("设置城市之声为开机启动播放电台？");
		assertEquals("101", CommUtils.getRadioData().getCurPlayData().id);
		assertTrue(SettingManager.getInstance().isDefualtEnable());

		// After a stop, starting the main screen plays the saved station again as play type 1.
		pm.stop();
		Robolectric.buildActivity(SolteTroMainActivity.class).setup();
		assertEquals(1, pm.getPlayType());
		assertEquals("101", pm.getCurPlayData().id);
		assertFalse(pm.isStop());

		// A new player for the same station offers to cancel; confirming clears the saved radio
		// and turns the setting off.
		NewPlayActivity b = start();
		click(b, R.id.iv_weibo_comment);
		click(b.mMenuPopWindow.getContentView(), R.id.menu_defualt_radio);
		confirm("取消城市之声为开机启动播放电台？");
		assertNull(CommUtils.getRadioData());
		assertFalse(SettingManager.getInstance().isDefualtEnable());
	}

	@Test
	public void exitClosesEveryScreen() throws Exception {
		// These screens are open before the player, and exit must finish all three and stop
		// playback.
		SolteTroMainActivity m = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		MineCollecionActivity c = Robolectric.buildActivity(MineCollecionActivity.class).setup().get();
		NewPlayActivity a = open("101");
		click(a, R.id.iv_weibo_comment);
		click(a.mMenuPopWindow.getContentView(), R.id.menu_exit);
		confirm("确定退出吗？");
		assertTrue(pm.isStop());
		assertTrue(m.isFinishing() && c.isFinishing() && a.isFinishing());
	}

	@Test
	public void settingsEntryOpensSettingsWhoseSwitchesChangeThem() throws Exception {
		NewPlayActivity a = open("101");
		click(a, R.id.iv_weibo_comment);
		click(a.mMenuPopWindow.getContentView(), R.id.menu_set);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MineSettingActivity.class.getName(), i.getComponent().getClassName());
		MineSettingActivity s = Robolectric.buildActivity(MineSettingActivity.class, i).setup().get();
		// Auto-load starts checked under fresh settings; clicking a switch changes the setting at
		// once.
		assertTrue(((CheckBox) s.findViewById(R.id.setting_auto_load)).isChecked());
		click(s, R.id.setting_auto_load);
		assertFalse(SettingManager.getInstance().isAutoLoad());
		click(s, R.id.setting_default_radio);
		assertTrue(SettingManager.getInstance().isDefualtEnable());
	}

	@Test
	public void mobileDataWarningTickTurnsItOff() throws Exception {
		open("101");
		// The first open shows the mobile-data warning with its tick set; confirming with the tick
		// set turns the warning setting off.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		CheckBox tick = shadowOf(d).getView().findViewById(R.id.checkBox1);
		assertTrue(tick.isChecked());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(SettingManager.getInstance().isServiceProvider());
		// Clears the recorded dialogs, so a second open that shows no warning leaves
		// getLatestAlertDialog null.
		ShadowAlertDialog.reset();
		open("101");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void signButtonToasts() throws Exception {
		NewPlayActivity a = open("101");
		click(a, R.id.signButton);
		assertEquals("成功签到", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingRadioAsksItsPraiseAndTheReplySetsTheFlag() throws Exception {
		loginListener();
		NewPlayActivity a = open("101");
		// The praise query sent when the station opens gives "0"; a praise of 1 sent for the same
		// station then sets the flag to "1".
		TestUtil.waitFor(() -> "0".equals(ReflectionHelpers.getField(a, "praise_status_flag")));
		ReflectionHelpers.callInstanceMethod(a, "SendRaise2Server1", ClassParameter.from(String.class, "101"),
				ClassParameter.from(int.class, 1));
		TestUtil.waitFor(() -> "1".equals(ReflectionHelpers.getField(a, "praise_status_flag")));
	}

	@Test
	public void chatButtonOpensAnOpenRoomWhenLoggedIn() throws Exception {
		NewPlayActivity a = open("101");
		// The chat entry shows only once the station data has loaded.
		TestUtil.waitFor(() -> a.findViewById(R.id.iv_entry_chatroom).getVisibility() == View.VISIBLE);
		click(a, R.id.iv_entry_chatroom);
		// Logged out, the entry only toasts and starts nothing; logged in, it opens the chat room
		// with the station's data.
		assertEquals("您还没有登陆,请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		loginListener();
		click(a, R.id.iv_entry_chatroom);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(EntryChatRoomActivity.class.getName(), i.getComponent().getClassName());
		// open() never sets chat_room_id, so the value in the intent comes from data loaded after
		// playback started.
		assertEquals("room101", ((RadioData) i.getSerializableExtra(ActivityUtils.EXTRA_DATA)).chat_room_id);
	}

	/**
	 * Logs in the same user name the other tests use, through the same UserManager calls.
	 */
	private static void loginListener() {
		UserInfoData u = new UserInfoData();
		u.register_name = "listener";
		ArrayList<UserInfoData> list = new ArrayList<UserInfoData>();
		list.add(u);
		UserManager.getInstance().setUserInfoData(list);
		UserManager.getInstance().setLogin(true);
	}
}
