/*
 * Checks the followed-DJ list, MineAttentionActivity, against a local RadioServer. setUp clears
 * the PlayHeartBeatManager and UserManager singletons, and open() fakes a login by placing a user
 * record directly in UserManager before building the activity. Rows are read by asking the adapter
 * for fresh views, while ticking, the delete button and its confirmation dialog drive edit mode.
 * The server user "listener" follows two DJs and "newbie" follows none. The server's "follows"
 * array shows whether an unfollow was uploaded or stayed local.
 */
package InternetRadio.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.PlayHeartBeatManager;
import cn.soltetro.utils.UserManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineAttentionActivityTest {
	private RadioServer mServer;

	@Before
	public void setUp() throws Exception {
		ReflectionHelpers.setStaticField(PlayHeartBeatManager.class, "instance", null);
		ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
		mServer = TestUtil.startServer();
	}

	@After
	public void tearDown() {
		UserManager.getInstance().setLogin(false);
		mServer.stop();
	}

	/**
	 * The login state must be set before the activity is built, because the list request depends
	 * on it.
	 */
	private MineAttentionActivity open(String user) {
		UserInfoData u = new UserInfoData();
		u.register_name = user;
		ArrayList<UserInfoData> l = new ArrayList<UserInfoData>();
		l.add(u);
		UserManager.getInstance().setUserInfoData(l);
		UserManager.getInstance().setLogin(true);
		return Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
	}

	private static ListView list(MineAttentionActivity a) {
		return (ListView) a.findViewById(R.id.cList);
	}

	private static String name(MineAttentionActivity a, int i) {
		// Passing a null convertView inflates a new row, so reading a name does not rely on the
		// ListView having been laid out.
		View row = list(a).getAdapter().getView(i, null, list(a));
		return ((TextView) row.findViewById(R.id.dj_name)).getText().toString();
	}

	private static void tick(MineAttentionActivity a, int i) {
		list(a).getAdapter().getView(i, null, list(a)).performClick();
	}

	private static void deleteAndConfirm(MineAttentionActivity a) {
		a.findViewById(R.id.delete_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper by the confirmation, so the list has been
		// updated before the assertions.
		ShadowLooper.idleMainLooper();
	}

	private JSONArray follows(String user) {
		return mServer.find("users", "register_name", user).optJSONArray("follows");
	}

	@Test
	public void listsFollowedDjsAndUnfollowsOneOnTheServer() throws Exception {
		MineAttentionActivity a = open("listener");
		TestUtil.waitFor(() -> list(a).getAdapter().getCount() == 2);
		assertEquals("小北", name(a, 0));
		assertEquals("阿南", name(a, 1));
		a.findViewById(R.id.title_edit).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.edit_bar).getVisibility());
		tick(a, 0);
		assertEquals("已选1", ((TextView) a.findViewById(R.id.select_count)).getText().toString());
		deleteAndConfirm(a);
		assertEquals(1, list(a).getAdapter().getCount());
		assertEquals("阿南", name(a, 0));
		assertEquals(View.GONE, a.findViewById(R.id.edit_bar).getVisibility());
		TestUtil.waitFor(() -> follows("listener").length() == 1);
		// The remaining follow is "302", the id of the second DJ, which stayed in the list.
		assertEquals("302", follows("listener").optString(0));
	}

	@Test
	public void loggedOutTickAllThenUntickOneUnfollowsOnlyLocally() throws Exception {
		MineAttentionActivity a = open("listener");
		TestUtil.waitFor(() -> list(a).getAdapter().getCount() == 2);
		// Logging out after the list has loaded makes the later delete a local change only, so the
		// server still holds two follows at the end.
		UserManager.getInstance().setLogin(false);
		a.findViewById(R.id.title_edit).performClick();
		CheckBox all = (CheckBox) a.findViewById(R.id.select_check);
		// Select-all ticks both rows; unticking one of them must clear the select-all box and
		// leave a count of one.
		all.performClick();
		assertEquals("已选2", ((TextView) a.findViewById(R.id.select_count)).getText().toString());
		tick(a, 1);
		assertFalse(all.isChecked());
		assertEquals("已选1", ((TextView) a.findViewById(R.id.select_count)).getText().toString());
		deleteAndConfirm(a);
		// The local friends list in PlayHeartBeatManager shrinks to one even though nothing was
		// sent to the server.
		assertEquals(1, PlayHeartBeatManager.getInstance(a).getFriendsList().size());
		assertEquals("阿南", name(a, 0));
		TestUtil.settle();
		assertEquals(2, follows("listener").length());
	}

	@Test
	public void userFollowingNoneSeesTheFailLayoutAfterTheReply() throws Exception {
		// Once the reply for a user with no follows arrives, the fail layout shows and the list
		// stays empty.
		MineAttentionActivity a = open("newbie");
		View fail = a.findViewById(R.id.failLayout);
		TestUtil.waitFor(() -> fail.getVisibility() == View.VISIBLE);
		assertEquals(0, list(a).getAdapter().getCount());
	}
}
