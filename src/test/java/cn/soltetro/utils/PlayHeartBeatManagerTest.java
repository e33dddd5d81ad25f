/*
 * Feeds per-radio DJ entries to a fresh PlayHeartBeatManager and checks the friend list's order,
 * its deletion and its reload by a new instance.
 */
package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.FriendsPageData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayHeartBeatManagerTest {
	private static FriendsPageData entry(String rid, String... ids) {
		FriendsPageData f = new FriendsPageData();
		f.rid = rid;
		for (String id : ids) {
			DjData d = new DjData();
			d.id = id;
			d.radio_id = rid;
			f.djs.add(d);
		}
		return f;
	}

	/**
	 * Joins the ids with spaces; trim drops the trailing one, so an empty list gives "".
	 */
	private static String ids(ArrayList<DjData> list) {
		StringBuilder b = new StringBuilder();
		for (DjData d : list)
			b.append(d.id).append(' ');
		return b.toString().trim();
	}

	@Test
	public void serverEntryReplacesTheRadiosDjsInPlaceAndTheListIsSaved() {
		ReflectionHelpers.setStaticField(PlayHeartBeatManager.class, "instance", null);
		PlayHeartBeatManager m = PlayHeartBeatManager.getInstance(RuntimeEnvironment.getApplication());
		m.updateFriendsByRid(entry("101", "301"));
		m.updateFriendsByRid(entry("102", "302"));
		// Radio 101's second entry swaps its DJs in place: "303 301" keeps 101 ahead of 102's
		// "302".
		m.updateFriendsByRid(entry("101", "303", "301"));
		// The expected "303 301 302" after clear() shows the getter returns a list separate from
		// the stored one.
		m.getFriendsList().clear();
		assertEquals("303 301 302", ids(m.getFriendsList()));
		m.deleteFriend("301");
		// A null instance makes getInstance build a new manager, which must load the list saved
		// after deleting 301.
		ReflectionHelpers.setStaticField(PlayHeartBeatManager.class, "instance", null);
		assertEquals("303 302", ids(PlayHeartBeatManager.getInstance(RuntimeEnvironment.getApplication()).getFriendsList()));
	}
}
