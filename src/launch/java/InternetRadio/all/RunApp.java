package InternetRadio.all;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** "Start the app" outside the test suite: mvn -q test-compile exec:java [-Dexec.args="clicks"] (runs AppLauncher under Robolectric). */
public class RunApp {
	public static void main(String[] args) {
		System.setProperty("launch.args", String.join("\n", args));
		Result r = JUnitCore.runClasses(AppLauncher.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTestHeader() + ": " + f.getTrace());
		}
		System.out.println(r.wasSuccessful() ? "app launched OK in " + r.getRunTime() + " ms" : "app launch FAILED");
		// Robolectric leaves a non-daemon "SDK 35 Main Thread" behind, which exec:java would wait for forever
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
