/*
 * Checks that Location reports to a Handler on the main looper. With a last known network fix,
 * exactly one message arrives, with what 800, arg1 0 and a serializable LocationItem under
 * "locationitem" holding the same coordinates. With no fix, messages with arg1 -1 keep arriving
 * until stopLocation ends them. The main looper's virtual clock is advanced with idleFor, so the
 * timed retries run without real waiting.
 */
package InternetRadio.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import InternetRadio.all.bean.LocationItem;

import android.app.Application;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	private final ArrayList<Message> mGot = new ArrayList<Message>();
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Copies each message, because the looper recycles the original once handleMessage
			// returns and its fields would be cleared before the assertions.
			mGot.add(Message.obtain(msg));
		}
	};

	@Test
	public void networkFixIsReportedOnceAndStops() {
		Application app = RuntimeEnvironment.getApplication();
		android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9042);
		fix.setLongitude(116.4074);
		// The shadow LocationManager hands this fix to Location as the network provider's last
		// known location.
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		new Location(app, mHandler).startLocation();
		// Three seconds of virtual time is enough for any delayed retries to fire, so a single
		// message proves the scan stopped after the first fix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, mGot.size());
		assertEquals(800, mGot.get(0).what);
		assertEquals(0, mGot.get(0).arg1);
		LocationItem item = (LocationItem) mGot.get(0).getData().getSerializable("locationitem");
		assertEquals(39.9042, item.getLatitude(), 1e-9);
		assertEquals(116.4074, item.getLongitude(), 1e-9);
	}

	@Test
	public void noFixReportsErrorsAndKeepsScanning() {
		Location loc = new Location(RuntimeEnvironment.getApplication(), mHandler);
		loc.startLocation();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Repeated error reports within the same three seconds show that scanning goes on when
		// there is no fix.
		assertTrue(mGot.size() >= 5);
		for (Message m : mGot)
			assertEquals(-1, m.arg1);
		loc.stopLocation();
		int n = mGot.size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// A count that stays the same after a further three seconds shows that stopLocation
		// cancelled the pending retries.
		assertEquals(n, mGot.size());
	}
}
