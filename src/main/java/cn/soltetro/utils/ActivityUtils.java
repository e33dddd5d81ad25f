package cn.soltetro.utils;

import android.app.Activity;
import android.content.Context;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioData;

public class ActivityUtils {
	public static void finishActivity(Activity p0) {
		// TODO #2
	}
	public static void finishUpToBottomActivity(Activity p0) {
		// TODO #2
	}
	public static void startActivity(Activity p0, Class<?> p1) {
		// TODO #2
	}
	public static void startAlbumDetailsActivity(Activity p0, GeneralBaseData p1) {
		// TODO #2
	}
	public static void startAlbumDetailsActivity(Context p0, String p1, String p2) {
		// TODO #2
	}
	public static void startAlbumDetailsActivity(Context p0, String p1, String p2, boolean p3, String p4) {
		// TODO #2
	}
	public static void startAlbumDownLoadControlActivity(Activity p0, String p1, String p2) {
		// TODO #2
	}
	public static void startAodDetailsActivity(Activity p0, GeneralBaseData p1) {
		// TODO #2
	}
	public static void startAttentionActivity(Context p0) {
		// TODO #2
	}
	public static void startCollecionActivity(Context p0) {
		// TODO #2
	}
	public static void startCustomRadioActivity(Context p0, String p1) {
		// TODO #2
	}
	public static void startDownLoadActivity(Context p0) {
		// TODO #2
	}
	public static void startEntryChatRoomActivity(Context p0, RadioData p1) {
		// TODO #2
	}
	public static void startHistoryPlayActivity(Context p0) {
		// TODO #2
	}
	public static void startLiantongActivity(Context p0) {
		// TODO #2
	}
	public static void startMainActivity(Activity p0, String p1) {
		// TODO #2
	}
	public static void startMineRecordActivity(Context p0) {
		// TODO #2
	}
	public static void startMineSettingActivity(Activity p0) {
		// TODO #2
	}
	public static void startProgramDownLoadControlActivity(Activity p0, String p1, String p2) {
		// TODO #2
	}
	public static void startShareToPlatformActivity(Context p0, String p1, String p2) {
		// TODO #2
	}
	public static void startTimerPlaySetActivity(Context p0) {
		// TODO #2
	}
	public static void startUserDetailActivity(Context p0) {
		// TODO #2
	}
	public static void startUserThirdDetailActivity(Context p0) {
		// TODO #2
	}
}
