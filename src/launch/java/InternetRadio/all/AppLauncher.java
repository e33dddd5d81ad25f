package InternetRadio.all;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.SolteTroConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a start: the server stand-in, the main activity, then each argument (a tap
 * on a view by id name or visible text, long:X a long press, back the Back key, or id=text typed
 * into a field); the screen and new toasts are printed after each. Not part of the suite (its
 * name matches none of surefire's patterns).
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
		// on Wi-Fi (Robolectric's default is mobile data, on which the player first asks whether to go on)
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ActivityController<? extends Activity> a = Robolectric.buildActivity(SolteTroMainActivity.class).setup().visible();
		List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();
		opened.add(a);
		settle();
		View root = top();
		dump(root, "");
		for (String arg : System.getProperty("launch.args", "").split("\n")) {
			if (arg.trim().isEmpty())
				continue;
			System.out.println("== " + arg);
			int eq = arg.indexOf('=');
			if (arg.equals("back")) {
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (eq > 0)
				((EditText) find(root, arg.substring(0, eq))).setText(arg.substring(eq + 1));
			else if (arg.startsWith("long:"))
				tap(root, find(root, arg.substring(5)), 2 * ViewConfiguration.getLongPressTimeout());
			else
				tap(root, find(root, arg), 0);
			settle();
			Intent next = shadowOf(a.get()).getNextStartedActivity();
			if (next == null)
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				a.pause();
				a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().visible();
				opened.add(a);
				settle();
			}
			// a screen that finished itself goes away, and the one below resumes
			while (a.get().isFinishing() && opened.size() > 1) {
				opened.remove(opened.size() - 1).pause().stop().destroy();
				a = opened.get(opened.size() - 1).resume();
			}
			root = top();
			dump(root, "");
		}
		root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 360, 640);
		Bitmap bmp = draw(root);
		File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
		try (FileOutputStream o = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screenshot written to " + out.getAbsolutePath());
		server.stop();
	}

	static int sToasts;

	/** Runs the main looper, its clock moving with real time, while replies from the server come in, drawing the top window each step as a device draws frames (so a smooth scroll ends); prints new toasts */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			draw(top());
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; sToasts < toasts.size(); sToasts++)
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(sToasts)), "text"));
	}

	/** The view drawn into a bitmap of its size (360x640 when it has none yet) */
	static Bitmap draw(View v) {
		Bitmap bmp = Bitmap.createBitmap(v.getWidth() > 0 ? v.getWidth() : 360, v.getHeight() > 0 ? v.getHeight() : 640, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		return bmp;
	}

	/** A finger on the view's centre for hold ms, through the window's root as on a device */
	static void tap(View root, View v, long hold) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(hold, TimeUnit.MILLISECONDS);
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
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
		if (!(v.getParent() instanceof View)) // the window's root: its parent is the window, not a view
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
