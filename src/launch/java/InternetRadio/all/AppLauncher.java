package InternetRadio.all;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.SolteTroConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a start: the server stand-in, the main activity, then each argument (a click
 * by view id name or visible text, or id=text typed into a field); the screen is printed after
 * each. Not part of the suite (its name matches none of surefire's patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		RadioServer server = RadioServer.start();
		SolteTroConfig.serverUrl = server.getUrl();
		SolteTroConfig.proxyHost = "127.0.0.1";
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // 4 GB, half free: downloads need room
		Activity a = Robolectric.buildActivity(SolteTroMainActivity.class).setup().visible().get();
		List<Activity> opened = new ArrayList<Activity>();
		opened.add(a);
		settle();
		View root = top();
		dump(root, "");
		for (String arg : System.getProperty("launch.args", "").split("\n")) {
			if (arg.trim().isEmpty())
				continue;
			System.out.println("== " + arg);
			int eq = arg.indexOf('=');
			if (eq > 0)
				((EditText) find(root, arg.substring(0, eq))).setText(arg.substring(eq + 1));
			else
				find(root, arg).performClick();
			settle();
			Intent next = shadowOf(a).getNextStartedActivity();
			if (next == null)
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().visible().get();
				opened.add(a);
				settle();
			}
			// a screen that finished itself goes away, showing the one below
			while (a.isFinishing() && opened.size() > 1) {
				a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
				opened.remove(a);
				a = opened.get(opened.size() - 1);
			}
			root = top();
			dump(root, "");
		}
		root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 360, 640);
		Bitmap bmp = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
		try (FileOutputStream o = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screenshot written to " + out.getAbsolutePath());
		server.stop();
	}

	/** Runs the main looper while replies from the server come in */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	/** The newest window: the activity, or a dialog or popup on top of it */
	static View top() {
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (int i = views.size() - 1; i >= 0; i--)
			if (views.get(i).isShown())
				return views.get(i);
		return views.get(views.size() - 1);
	}

	static View find(View v, String key) {
		if (v.isShown() && (v.getId() != View.NO_ID && v.getId() > 0 && key.equals(name(v))
				|| v instanceof TextView && key.contentEquals(((TextView) v).getText())))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), key);
				if (f != null)
					return f;
			}
		if (v.getParent() == null)
			throw new IllegalArgumentException("no view " + key + " on the screen");
		return null;
	}

	static String name(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return "";
		}
	}

	static void dump(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		String id = v.getId() == View.NO_ID ? "" : " id=" + name(v);
		String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
