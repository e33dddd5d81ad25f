package InternetRadio.all;

import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.SolteTroConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Shared by the tests: the server stand-in and waiting for its replies on the main looper. */
public class TestUtil {
	/** Starts the server stand-in on 127.0.0.1 and points the app's settings at it */
	public static RadioServer startServer() throws Exception {
		RadioServer s = RadioServer.start();
		SolteTroConfig.serverUrl = s.getUrl();
		SolteTroConfig.proxyHost = "127.0.0.1";
		return s;
	}

	/** Runs the main looper until the condition holds (fails after 10 s) */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met in 10 s");
	}

	/** Runs the main looper for a while, for replies that change nothing to wait on */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}
}
