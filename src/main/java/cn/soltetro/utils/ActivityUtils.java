/*
 * Every screen is started through start(Context, Intent), which adds FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity. Methods that take a Context can therefore be called from a
 * service or the application context, while those that take an Activity keep the screen in the
 * caller's task. The extra keys are shared: EXTRA_NAME holds a tab, an album name or a platform,
 * depending on the screen.
 */
package cn.soltetro.utils;

import InternetRadio.all.AlbumDetailsActivity;
import InternetRadio.all.AlbumDownLoadControlActivity;
import InternetRadio.all.AodDetailsActivity;
import InternetRadio.all.CustomRadioActivity;
import InternetRadio.all.EntryChatRoomActivity;
import InternetRadio.all.HistoryPlayActivity;
import InternetRadio.all.MineAttentionActivity;
import InternetRadio.all.MineCollecionActivity;
import InternetRadio.all.MineDownLoadActivity;
import InternetRadio.all.MineLiantongActivity;
import InternetRadio.all.MineRecordActivity;
import InternetRadio.all.MineSettingActivity;
import InternetRadio.all.ProgramDownLoadControlActivity;
import InternetRadio.all.ShareToPlatformActivity;
import InternetRadio.all.SolteTroMainActivity;
import InternetRadio.all.TimerPlaySetActivity;
import InternetRadio.all.UserDetailActivity;
import InternetRadio.all.UserThirdDetailActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioData;

/** Opens the app's screens; what a screen is handed goes in the extras named below. */
public class ActivityUtils {
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_DATA = "data";
	public static final String EXTRA_AUTO_PLAY = "auto_play";
	public static final String EXTRA_CONTENT = "content";

	/**
	 * Without NEW_TASK, Android refuses to start an activity from a non-Activity context and
	 * throws.
	 */
	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Starts cls with no extras.
	 */
	private static void start(Context context, Class<?> cls) {
		start(context, new Intent(context, cls));
	}

	public static void finishActivity(Activity activity) {
		activity.finish();
	}

	/**
	 * Finishes only the given activity, exactly like finishActivity.
	 */
	public static void finishUpToBottomActivity(Activity activity) {
		activity.finish();
	}

	public static void startActivity(Activity activity, Class<?> cls) {
		start(activity, cls);
	}

	/**
	 * With CLEAR_TOP, a main screen already in the task has every activity above it closed; the
	 * tab name goes in EXTRA_NAME.
	 */
	public static void startMainActivity(Activity activity, String tab) {
		Intent i = new Intent(activity, SolteTroMainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra(EXTRA_NAME, tab);
		start(activity, i);
	}

	/**
	 * Passes the album's url, id and name, without auto play.
	 */
	public static void startAlbumDetailsActivity(Activity activity, GeneralBaseData album) {
		startAlbumDetailsActivity(activity, album.url, album.id, false, album.name);
	}

	/**
	 * The name is passed as an empty string.
	 */
	public static void startAlbumDetailsActivity(Context context, String url, String id) {
		startAlbumDetailsActivity(context, url, id, false, "");
	}

	/**
	 * Always sets all four extras; autoPlay goes in as a boolean.
	 */
	public static void startAlbumDetailsActivity(Context context, String url, String id, boolean autoPlay, String name) {
		Intent i = new Intent(context, AlbumDetailsActivity.class);
		i.putExtra(EXTRA_URL, url);
		i.putExtra(EXTRA_ID, id);
		i.putExtra(EXTRA_AUTO_PLAY, autoPlay);
		i.putExtra(EXTRA_NAME, name);
		start(context, i);
	}

	public static void startAlbumDownLoadControlActivity(Activity activity, String id, String url) {
		// The album id and url go in EXTRA_ID and EXTRA_URL.
		start(activity, new Intent(activity, AlbumDownLoadControlActivity.class).putExtra(EXTRA_ID, id).putExtra(EXTRA_URL, url));
	}

	public static void startProgramDownLoadControlActivity(Activity activity, String id, String url) {
		start(activity, new Intent(activity, ProgramDownLoadControlActivity.class).putExtra(EXTRA_ID, id).putExtra(EXTRA_URL, url));
	}

	public static void startAodDetailsActivity(Activity activity, GeneralBaseData data) {
		// The item goes in whole as a Serializable under EXTRA_DATA, so every field it holds,
		// subclass fields included, must be serializable.
		start(activity, new Intent(activity, AodDetailsActivity.class).putExtra(EXTRA_DATA, data));
	}

	public static void startCustomRadioActivity(Context context, String id) {
		start(context, new Intent(context, CustomRadioActivity.class).putExtra(EXTRA_ID, id));
	}

	public static void startEntryChatRoomActivity(Context context, RadioData radio) {
		// The radio goes in as a Serializable under EXTRA_DATA.
		start(context, new Intent(context, EntryChatRoomActivity.class).putExtra(EXTRA_DATA, radio));
	}

	public static void startShareToPlatformActivity(Context context, String platform, String content) {
		// The platform goes under EXTRA_NAME and the message text under EXTRA_CONTENT.
		start(context, new Intent(context, ShareToPlatformActivity.class).putExtra(EXTRA_NAME, platform).putExtra(EXTRA_CONTENT, content));
	}

	/**
	 * This and the other one-argument starters pass no extras.
	 */
	public static void startAttentionActivity(Context context) {
		start(context, MineAttentionActivity.class);
	}

	public static void startCollecionActivity(Context context) {
		start(context, MineCollecionActivity.class);
	}

	public static void startDownLoadActivity(Context context) {
		start(context, MineDownLoadActivity.class);
	}

	public static void startLiantongActivity(Context context) {
		start(context, MineLiantongActivity.class);
	}

	public static void startHistoryPlayActivity(Context context) {
		start(context, HistoryPlayActivity.class);
	}

	public static void startMineRecordActivity(Context context) {
		start(context, MineRecordActivity.class);
	}

	/**
	 * Takes an Activity, so the screen always opens in the caller's task.
	 */
	public static void startMineSettingActivity(Activity activity) {
		start(activity, MineSettingActivity.class);
	}

	public static void startTimerPlaySetActivity(Context context) {
		start(context, TimerPlaySetActivity.class);
	}

	public static void startUserDetailActivity(Context context) {
		start(context, UserDetailActivity.class);
	}

	public static void startUserThirdDetailActivity(Context context) {
		start(context, UserThirdDetailActivity.class);
	}
}
