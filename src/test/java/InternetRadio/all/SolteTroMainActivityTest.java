/*
 * Builds the main activity under Robolectric with no logged-in user, then checks the logged-out
 * view state and that showUpDate shows the dot.
 */
package InternetRadio.all;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.soltetro.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SolteTroMainActivityTest {
	@Before
	public void setUp() {
		// Nulls UserManager's static instance so no user from an earlier test in this JVM reaches
		// the activity.
		ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
	}

	@Test
	public void startsOnTheMineTabLoggedOut() {
		SolteTroMainActivity a = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		assertEquals("点击登录", ((TextView) a.findViewById(R.id.userName)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.mine_collection).getVisibility());
		a.showUpDate();
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_dot).getVisibility());
	}
}
