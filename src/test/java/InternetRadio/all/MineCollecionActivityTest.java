/*
 * Checks the favourites screen, with one fragment page for radios and one for albums, against a
 * local RadioServer. setUp clears the DatabaseHelper, SubscribeManager and UserManager singletons,
 * so favourites and login start empty. login() fakes a user in memory, and fav() stores favourites
 * through CollectionManager. The tests cover ticking and deleting in edit mode, new-chapter badges
 * and the Mine markers, the auto-download popup, editing a custom radio, and a row whose count
 * arrives after it was recycled. Shared helpers such as login and page are also used by
 * MineDownLoadActivityTest.
 */
package InternetRadio.all;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import InternetRadio.all.bean.CollectionBean;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.*;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineCollecionActivityTest {
	private RadioServer mServer;

	@Before
	public void setUp() throws Exception {
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(SubscribeManager.class, "instance", null);
		ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
		mServer = TestUtil.startServer();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * Fakes a login by placing the user record directly in UserManager, with no network call.
	 */
	static void login(String name) {
		UserInfoData u = new UserInfoData();
		u.register_name = name;
		ArrayList<UserInfoData> list = new ArrayList<UserInfoData>();
		list.add(u);
		UserManager.getInstance().setUserInfoData(list);
		UserManager.getInstance().setLogin(true);
	}

	/**
	 * Stores the favourite with the "add" action, so it goes through the same path as a user's own
	 * favourite; the URL is built from the id.
	 */
	static void fav(String id, String name, String type) {
		CollectionBean b = new CollectionBean();
		b.rid = id;
		b.ChannelName = name;
		b.url = "http://127.0.0.1/" + id;
		b.type = type;
		CollectionManager.getInstance().add(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()), b, "add");
	}

	/** The list of page 0 (radios) or 1 (albums), laid out */
	static ListView page(Activity a, int page) throws Exception {
		// The two fragments are read from private fields. A page's root view is either the
		// ListView itself or a group whose first child is the list.
		View v = ReflectionHelpers.<android.support.v4.app.Fragment>getField(a, page == 0 ? "collFra1" : "collFra2").getView();
		ListView lv = (ListView) (v instanceof ListView ? v : ((ViewGroup) v).getChildAt(0));
		// Settling lets the list lay out its rows, and getChildAt relies on those laid-out
		// children.
		TestUtil.settle();
		return lv;
	}

	@Test
	public void tabsShowFavouritesAndDeleteTicked() throws Exception {
		login("listener");
		fav("101", "城市之声", "radio");
		fav("201", "三国故事", "album");
		fav("102", "经典音乐台", "radio");
		fav("202", "英语晨读", "album");
		// Marks album 201 for auto-download, so deleting it must also clear that mark.
		AutoLoadManager.getInstance().addAlbum("201");
		MineCollecionActivity a = Robolectric.buildActivity(MineCollecionActivity.class).setup().get();
		ListView albums = page(a, 1);
		assertEquals(2, page(a, 0).getAdapter().getCount());
		assertEquals(2, albums.getChildCount());
		assertEquals("三国故事", text(albums.getChildAt(0), R.id.title));

		a.findViewById(R.id.title_edit).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.edit_bar).getVisibility());
		// In edit mode, tapping a row's layout ticks it, and so does its own checkbox. With both
		// rows ticked, select-all turns on.
		albums.getChildAt(0).findViewById(R.id.layout).performClick();
		assertEquals("已选1", text(a.getWindow().getDecorView(), R.id.select_count));
		albums.getChildAt(1).findViewById(R.id.selectCheck).performClick();
		assertTrue(((CheckBox) a.findViewById(R.id.select_check)).isChecked());
		// Unticking the second row turns select-all off and leaves only the first album ticked for
		// deletion.
		albums.getChildAt(1).findViewById(R.id.layout).performClick();
		assertFalse(((CheckBox) a.findViewById(R.id.select_check)).isChecked());
		a.findViewById(R.id.delete_btn).performClick();
		TestUtil.settle();
		assertEquals(1, albums.getAdapter().getCount());
		assertEquals("英语晨读", text(albums.getChildAt(0), R.id.title));
		assertEquals("已选0", text(a.getWindow().getDecorView(), R.id.select_count));
		assertFalse(AutoLoadManager.getInstance().isAutoDownload("201"));
		// The deletion also reaches the server, leaving listener with a single subscription.
		JSONArray subs = mServer.find("users", "register_name", "listener").getJSONArray("subscriptions");
		TestUtil.waitFor(() -> subs.length() == 1);

		a.findViewById(R.id.title_edit).performClick();
		// Switching tabs has to leave edit mode, hiding the edit bar.
		a.findViewById(R.id.tabBtn0).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.edit_bar).getVisibility());
	}

	@Test
	public void newChaptersShowBadgeAndLightMineMarker() throws Exception {
		login("listener");
		SolteTroMainActivity main = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		// For listener, album 201 has three new chapters on the server, and the reply lights both
		// the have_upData marker and the main dot.
		TestUtil.waitFor(() -> main.findViewById(R.id.have_upData).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_dot).getVisibility());
		MineCollecionActivity a = Robolectric.buildActivity(MineCollecionActivity.class).setup().get();
		ListView albums = page(a, 1);
		TestUtil.waitFor(() -> "3".equals(text(albums.getChildAt(0), R.id.count)));
		albums.getChildAt(0).findViewById(R.id.layout).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(AlbumDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("201", i.getStringExtra(ActivityUtils.EXTRA_ID));
		SubscribeManager sm = SubscribeManager.getInstance();
		// Opening the album resets its new-chapter count to zero.
		assertEquals(0, sm.checkAlubmRefreshCount("201"));
		// a chapter added after the album was opened is new
		mServer.find("albums", "id", "201").getJSONArray("chapters")
				.put(new JSONObject().put("id", "2014").put("name", "草船借箭").put("add_time", "2026-03-01 08:00:00"));
		// A fresh refresh has to count the chapter just added as one new chapter.
		sm.refresh(new Handler(Looper.getMainLooper()));
		TestUtil.waitFor(() -> sm.checkAlubmRefreshCount("201") == 1);
	}

	@Test
	public void morePopupTogglesAutoDownloadWhenLoggedIn() throws Exception {
		fav("201", "三国故事", "album");
		MineCollecionActivity a = Robolectric.buildActivity(MineCollecionActivity.class).setup().get();
		ListView albums = page(a, 1);
		albums.getChildAt(0).findViewById(R.id.more_action).performClick();
		// While logged out, the popup's toggle only shows the "please log in" toast and does not
		// mark the album.
		popup().findViewById(R.id.click_layout).performClick();
		assertEquals("您还没有登录哦，请先登录再添加", ShadowToast.getTextOfLatestToast());
		assertFalse(AutoLoadManager.getInstance().isAutoDownload("201"));
		login("listener");
		albums.getChildAt(0).findViewById(R.id.more_action).performClick();
		popup().findViewById(R.id.click_layout).performClick();
		TestUtil.settle();
		assertEquals(View.VISIBLE, albums.getChildAt(0).findViewById(R.id.auto_mark).getVisibility());
		// Auto-download marks belong to each user, so after switching to newbie the album is no
		// longer marked.
		login("newbie");
		assertFalse(AutoLoadManager.getInstance().isAutoDownload("201"));
	}

	@Test
	public void radioTapPlaysAndCustomMenuEditsIt() throws Exception {
		fav("101", "城市之声", "radio");
		fav("my1", "我的电台", "radio");
		MineCollecionActivity a = Robolectric.buildActivity(MineCollecionActivity.class).setup().get();
		a.findViewById(R.id.tabBtn0).performClick();
		ListView radios = page(a, 0);
		// Position 0 is server radio 101, and tapping it starts the player.
		radios.performItemClick(radios.getChildAt(0), 0, 0);
		assertEquals(NewPlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The custom radio my1 at position 1 gets a popup menu on long press. Its diylayout2 entry
		// starts CustomRadioActivity from the application context with my1's id.
		radios.getOnItemLongClickListener().onItemLongClick(radios, radios.getChildAt(1), 1, 1);
		popup().findViewById(R.id.diylayout2).performClick();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("my1", i.getStringExtra(ActivityUtils.EXTRA_ID));
		CustomRadioActivity c = Robolectric.buildActivity(CustomRadioActivity.class, i).setup().get();
		assertEquals("我的电台", text(c.getWindow().getDecorView(), R.id.custom_name));
		((EditText) c.findViewById(R.id.custom_name)).setText("新名字");
		c.findViewById(R.id.custom_save).performClick();
		assertTrue(c.isFinishing());
		// Index 1 of the stored radios is my1, and its name has been updated by the save.
		assertEquals("新名字", CollectionFragment_Child.query(c, "radio").get(1).ChannelName);
		// a radio of the server has no menu: its long press enters edit mode
		radios.getOnItemLongClickListener().onItemLongClick(radios, radios.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.edit_bar).getVisibility());
	}

	@Test
	public void recycledRowKeepsItsAlbumsBadgeAndNullListResets() throws Exception {
		login("listener");
		SubscribeManager sm = SubscribeManager.getInstance();
		sm.refresh(new Handler(Looper.getMainLooper()));
		// Waits until SubscribeManager knows album 201's count of 3, so the adapter can look it up
		// for the row.
		TestUtil.waitFor(() -> sm.checkAlubmRefreshCount("201") == 3);
		CollectionBean a = new CollectionBean(), b = new CollectionBean();
		a.rid = "201";
		b.rid = "202";
		// Album 202 has a count of "0", so a row showing it must hide the count badge.
		b.RadioNum = "0";
		ArrayList<CollectionBean> list = new ArrayList<CollectionBean>();
		list.add(a);
		list.add(b);
		android.app.Application app = RuntimeEnvironment.getApplication();
		CollectionAlbumEditAdapter ad = new CollectionAlbumEditAdapter(app, list, new CheckBox(app));
		View row = ad.getView(0, null, null);
		// The row is reused for 202 while the count for 201 is still being fetched. That count
		// must land on bean a, not on the row that now shows b.
		ad.getView(1, row, null); // scrolled: the row now shows 202 while 201's count is fetched
		TestUtil.waitFor(() -> "3".equals(a.RadioNum));
		assertEquals(View.GONE, row.findViewById(R.id.count).getVisibility());
		// A null list combined with setSelectState(false) must not throw.
		new CollectionAlbumEditAdapter(app, null, new CheckBox(app)).setSelectState(false);
	}

	/**
	 * Robolectric tracks the most recent PopupWindow on the application, and its content view
	 * holds the menu entries.
	 */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
