/*
 * Opens the album screen the way the app does, through ActivityUtils.startAlbumDetailsActivity,
 * against a local RadioServer. It then checks that album 202 shows its title, intro and two
 * chapters, and that tapping a chapter starts the player.
 */
package InternetRadio.all;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailsActivityTest {
	private RadioServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = TestUtil.startServer();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * The start call only records an intent on the application, carrying the id, and that intent
	 * is then built into a real activity.
	 */
	static AlbumDetailsActivity open(String id) {
		ActivityUtils.startAlbumDetailsActivity(RuntimeEnvironment.getApplication(), "", id);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(AlbumDetailsActivity.class, i).setup().get();
	}

	@Test
	public void showsTheAlbumAndItsChaptersAndTapPlaysOne() throws Exception {
		AlbumDetailsActivity a = open("202");
		ListView chapters = (ListView) a.findViewById(R.id.chapter_list);
		// The adapter is set only after the server's reply, so its presence marks the album as
		// loaded.
		TestUtil.waitFor(() -> chapters.getAdapter() != null);
		assertEquals("英语晨读", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		assertEquals("每天十分钟英语", ((TextView) a.findViewById(R.id.album_intro)).getText().toString());
		assertEquals(2, chapters.getAdapter().getCount());
		assertEquals("第二课", chapters.getAdapter().getItem(1));
		// Position 1 is the second chapter; the tap has to start NewPlayActivity.
		chapters.performItemClick(null, 1, 1);
		assertEquals(NewPlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
