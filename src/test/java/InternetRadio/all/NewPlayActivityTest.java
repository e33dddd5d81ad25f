/*
 * Tests the player screen and the screens around it: history, recordings, favourites, the play
 * bar, timed play and the long-press menu. Every test runs against a fake server and a shadow
 * media player that reports every source as one hour long, so idling the looper past an hour
 * finishes an item. setUp clears the PlayManager, DatabaseHelper, SettingManager and UserManager
 * singletons, so each test starts with empty history, favourites and settings. Most tests start
 * playback through open(), which calls PlayManager.play before building NewPlayActivity so the
 * screen shows what is already playing. They then click views and read back icons, texts, toasts
 * and PlayManager state.
 */
package InternetRadio.all;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.*;
import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The player with its schedule and list panels, and the history and recordings screens */
@RunWith(RobolectricTestRunner.class)
public class NewPlayActivityTest {
	/**
	 * Fake media server; radio and album helpers build their stream and logo URLs from its base.
	 */
	private RadioServer server;
	private PlayManager pm;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		// Every data source reports 3600000 ms, one hour, with no preparation delay; the play-mode
		// test idles 3601 seconds to get past the end.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// The singletons are cleared before getInstance below, so pm is a fresh manager that does
		// not share history or settings with another test.
		ReflectionHelpers.setStaticField(PlayManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(SettingManager.class, "instance", null);
		ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
		pm = PlayManager.getInstance();
	}

	@After
	public void tearDown() {
		// Stops playback before the server goes away, so no stream keeps reading from a stopped
		// server.
		pm.stop();
		server.stop();
	}

	/**
	 * Builds a one-station list. URLs follow the fake server's live and logo paths keyed by id, so
	 * "101" and "diy1" each get their own stream.
	 */
	private RadioListData radio(String id) {
		RadioListData l = new RadioListData();
		RadioData r = new RadioData();
		r.id = id;
		r.name = "城市之声";
		r.url = server.getBase() + "/media/live/" + id;
		r.logo = server.getBase() + "/media/logo/" + id + ".png";
		l.mList.add(r);
		return l;
	}

	/**
	 * Three chapters sharing one album. Each URL is taken while the list still holds the earlier
	 * chapters, so the chapters point to 0.mp3, 1.mp3 and 2.mp3 in order.
	 */
	private AlbumChaptersListData album() {
		AlbumChaptersListData l = new AlbumChaptersListData();
		l.album = new AlbumData();
		l.album.id = "201";
		l.album.name = "三国故事";
		l.album.logo = server.getBase() + "/media/logo/201.png";
		for (String n : new String[] { "桃园结义", "三英战吕布", "煮酒论英雄" }) {
			ChaptersData c = new ChaptersData();
			c.id = n;
			c.name = n;
			c.url = server.getBase() + "/media/chapter/" + l.mList.size() + ".mp3";
			c.album = l.album;
			l.mList.add(c);
		}
		return l;
	}

	/**
	 * Always starts at index 0. The 200 ms idle lets the UI updates posted when the screen starts
	 * run before the caller asserts.
	 */
	private NewPlayActivity open(BaseListData l) {
		pm.play(l, 0, RuntimeEnvironment.getApplication());
		NewPlayActivity a = Robolectric.buildActivity(NewPlayActivity.class).setup().get();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		return a;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs the handlers the click posted, so icon, text and toast changes are in place before
		// the next assertion.
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int image(Activity a, int id) {
		// MyImageBtn holds its icon as child 0. The resource id is known only for drawables loaded
		// from a resource, which is why icons are compared by R.drawable ids.
		ImageView v = (ImageView) ((MyImageBtn) a.findViewById(id)).getChildAt(0);
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void radioShowsItsProgramAndPausesAndPlays() throws Exception {
		NewPlayActivity a = open(radio("101"));
		// The program name comes from a server query, so the test waits for the current program
		// before reading the labels.
		TestUtil.waitFor(() -> pm.getRadioDetails(0).getCurProgram() != null);
		ShadowLooper.idleMainLooper();
		assertEquals("城市之声", text(a, R.id.albumName));
		assertEquals(pm.getRadioDetails(0).getCurProgram().name, text(a, R.id.programName));
		// While playing, the button shows the pause icon; each click swaps icon and state.
		assertEquals(R.drawable.play_pause, image(a, R.id.iv_third));
		click(a, R.id.iv_third);
		assertTrue(pm.isPause());
		assertEquals(R.drawable.play_play, image(a, R.id.iv_third));
		click(a, R.id.iv_third);
		assertEquals(R.drawable.play_pause, image(a, R.id.iv_third));
	}

	@Test
	public void albumNextPreviousAndPlayModes() {
		NewPlayActivity a = open(album());
		// At index 0, "previous" only toasts. Two "next" clicks reach index 2, the last chapter; a
		// third only toasts, and "previous" then goes back to index 1.
		click(a, R.id.iv_second);
		assertEquals("已经到第一个", ShadowToast.getTextOfLatestToast());
		click(a, R.id.iv_four);
		click(a, R.id.iv_four);
		assertEquals("煮酒论英雄", text(a, R.id.albumName));
		click(a, R.id.iv_four);
		assertEquals("已经到最后一个", ShadowToast.getTextOfLatestToast());
		click(a, R.id.iv_second);
		assertEquals(1, pm.getPlayListData().playIndex);
		// Each click on iv_five moves one mode on; four clicks show these four icons in this order
		// and leave the mode on order_play.
		int[] modes = { R.drawable.loop_play, R.drawable.loop_play2, R.drawable.random_play, R.drawable.order_play };
		for (int m : modes) {
			click(a, R.id.iv_five);
			assertEquals(m, image(a, R.id.iv_five));
		}
		// order: a finished chapter goes on to the next; loop one: it plays again
		ShadowLooper.idleMainLooper(3601, TimeUnit.SECONDS);
		assertEquals(2, pm.getPlayListData().playIndex);
		click(a, R.id.iv_five);
		click(a, R.id.iv_five);
		ShadowLooper.idleMainLooper(3601, TimeUnit.SECONDS);
		assertEquals(2, pm.getPlayListData().playIndex);
		assertEquals(PlayManager.STATE_PLAYING, pm.getLastState());
	}

	@Test
	public void recordingIsListedAndPlays() throws Exception {
		NewPlayActivity a = open(radio("101"));
		// On a radio, iv_five starts recording. The real-time sleep lets the recorder write some
		// data before the second click stops it.
		click(a, R.id.iv_five);
		assertTrue(pm.Recording());
		Thread.sleep(300);
		click(a, R.id.iv_five);
		TestUtil.waitFor(() -> a.getString(R.string.record_success).equals(ShadowToast.getTextOfLatestToast()));
		// The first file in the record folder must be non-empty, so the recording really wrote
		// audio.
		assertTrue(new File(PlayManager.getRecordPath()).listFiles()[0].length() > 0);
		MineRecordActivity r = Robolectric.buildActivity(MineRecordActivity.class).setup().get();
		ListView list = r.findViewById(R.id.list);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		// Playing a recording sets play type 4 and opens the player.
		assertEquals(4, pm.getPlayType());
		assertEquals(PlayManager.STATE_PLAYING, pm.getLastState());
		assertEquals(NewPlayActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sleepTimerStopsPlaying() {
		NewPlayActivity a = open(radio("101"));
		click(a, R.id.clockLayout);
		// Item 1 of the sleep dialog stops playback 600 seconds later: after 2 + 597 = 599 seconds
		// it is still playing, and one more second stops it and hides the countdown text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, a.findViewById(R.id.stopTimeText).getVisibility());
		ShadowLooper.idleMainLooper(597, TimeUnit.SECONDS);
		assertFalse(pm.isStop());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(pm.isStop());
		assertEquals(View.GONE, a.findViewById(R.id.stopTimeText).getVisibility());
	}

	@Test
	public void favouritesAddThenRemoveRadioAndAlbum() {
		for (BaseListData l : new BaseListData[] { radio("101"), album() }) {
			NewPlayActivity a = open(l);
			// A favourite is keyed by the station id for a radio and by the album's own id for an
			// album, not by a chapter id.
			String id = l instanceof RadioListData ? "101" : "201";
			DatabaseHelper db = DatabaseHelper.getInstance(a);
			// The same button adds and then removes, with a toast and a different icon for each
			// state.
			click(a, R.id.goodLayout);
			assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
			assertEquals(CollectionManager.CollType.COLL_HAVE, CollectionManager.getInstance().isHaveCollection(db, id));
			assertEquals(R.drawable.havesavechannel, image(a, R.id.radioGoodButton));
			click(a, R.id.goodLayout);
			assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
			assertEquals(CollectionManager.CollType.COLL_NONE, CollectionManager.getInstance().isHaveCollection(db, id));
		}
	}

	@Test
	public void schedulePanelReplaysAndBackClosesItFirst() throws Exception {
		NewPlayActivity a = open(radio("101"));
		TestUtil.waitFor(() -> pm.getRadioDetails(0).getCurProgram() != null);
		click(a, R.id.iv_fist);
		// iv_fist opens the schedule panel in place of the main frame; the list shows one row per
		// program of the station.
		assertEquals(View.GONE, a.findViewById(R.id.play_main_frame).getVisibility());
		ListView list = a.findViewById(R.id.panel_list);
		assertEquals(pm.getRadioDetails(0).getProgramList().size(), list.getCount());
		int now = CommUtils.getCurrentProgramIndex(pm.getRadioDetails(0).getProgramList());
		// Picking the current program replays it: play type 5, with a playback URL built from
		// station and program id, and the panel closes.
		list.performItemClick(null, now, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(5, pm.getPlayType());
		assertTrue(((ProgramData) pm.getCurPlayData()).playback_url.endsWith("/media/replay/101/" + pm.getCurPlayData().id + ".m3u8"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.play_main_frame).getVisibility());
		click(a, R.id.iv_fist);
		// With the panel open, the first back press closes only the panel; the second one finishes
		// the screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, a.findViewById(R.id.play_main_frame).getVisibility());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void customRadioHasNoSchedule() {
		// A station with id "diy1" has no schedule: iv_fist only toasts, and the main frame stays
		// visible.
		NewPlayActivity a = open(radio("diy1"));
		click(a, R.id.iv_fist);
		assertEquals("自定义电台不支持节目单功能", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.play_main_frame).getVisibility());
	}

	@Test
	public void historyListsWhatWasPlayedNewestFirst() {
		pm.play(radio("101"), 0, RuntimeEnvironment.getApplication());
		// Plays chapter 1 second, so it heads the history. Rows are prefixed by kind and name the
		// played chapter, not the album.
		pm.play(album(), 1, RuntimeEnvironment.getApplication());
		HistoryPlayActivity h = Robolectric.buildActivity(HistoryPlayActivity.class).setup().get();
		ListView list = h.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		assertEquals("[专辑] 三英战吕布", list.getItemAtPosition(0));
		assertEquals("[电台] 城市之声", list.getItemAtPosition(1));
		// Row 1, the radio, plays again as play type 1 and opens the player.
		list.performItemClick(null, 1, 0);
		assertEquals(1, pm.getPlayType());
		assertEquals(NewPlayActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playBarShowsWhatPlaysAndOpensThePlayer() {
		MineCollecionActivity c = Robolectric.buildActivity(MineCollecionActivity.class).setup().get();
		// Plays with the collection screen as context; its play bar shows the station name and can
		// pause it.
		pm.play(radio("101"), 0, c);
		ShadowLooper.idleMainLooper();
		assertEquals("城市之声", text(c, R.id.playbar_name));
		click(c, R.id.playbar_play);
		assertTrue(pm.isPause());
		ImageView play = c.findViewById(R.id.playbar_play);
		assertEquals(R.drawable.play_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		click(c, R.id.playbar_layout);
		assertEquals(NewPlayActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void timedPlaySetsAnAlarmThatPlaysTheStartUpRadio() {
		TimerPlaySetActivity a = Robolectric.buildActivity(TimerPlaySetActivity.class).setup().get();
		click(a, R.id.timer_set);
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		// Keeps the PendingIntent's saved intent so the test can fire the alarm by hand after a
		// start-up radio has been chosen.
		Intent fire = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		assertTrue(((TextView) a.findViewById(R.id.timer_state)).getText().toString().startsWith("将在 "));
		// Sets station 101 as the start-up radio; building the screen from the alarm intent then
		// plays it as play type 1.
		a.AddedRadioToDefault((RadioData) radio("101").mList.get(0));
		Robolectric.buildActivity(TimerPlaySetActivity.class, fire).setup();
		assertEquals("101", pm.getCurPlayData().id);
		assertEquals(1, pm.getPlayType());
		click(a, R.id.timer_clear);
		// timer_clear removes the scheduled alarm.
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}

	private static void contextItem(NewPlayActivity a, int i, String title) {
		// Long-pressing the title must be consumed and must open a three-item menu; this checks
		// the title at position i and then clicks that item.
		assertTrue(a.findViewById(R.id.albumName).performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, menu.getListView().getCount());
		assertEquals(title, menu.getListView().getItemAtPosition(i).toString());
		shadowOf(menu).clickOnItem(i);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void longPressOnTitleOpensTheContextMenu() {
		NewPlayActivity a = open(album());
		contextItem(a, 0, "专辑信息");
		assertEquals(AlbumDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		contextItem(a, 1, "定时停止播放");
		// The second item opens the sleep-timer dialog and not a new screen.
		assertEquals("定时停止播放", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		contextItem(a, 2, "流量监控");
		assertEquals(FlowMonitor.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
