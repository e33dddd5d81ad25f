/*
 * Builds the main screen by placing a MinePageView in the main_content frame, then may start
 * playback in two ways during creation: from the stored start-up radio, and from a play request
 * carried in the launching intent. onNewIntent runs the same intent check, so a request that
 * reaches the screen while it is already open is still played. A configuration refresh is
 * requested with mHandler and message code 1. When that message arrives, the page shows its chat
 * room row. The page's onResume and onDestroy follow the activity's own, and showUpDate and
 * hideUpDate toggle the dot view.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.PlayManager;
import cn.soltetro.utils.SettingManager;

/** The main screen: the Mine tab and the tab bar's dot */
public class SolteTroMainActivity extends BaseFragmentActivity {
	private MinePageView mMinePage;
	private View mDot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mDot = findViewById(R.id.main_dot);
		mMinePage = new MinePageView(this);
		((FrameLayout) findViewById(R.id.main_content)).addView(mMinePage);
		RadioListData startRadio = CommUtils.getRadioData();
		// The start-up radio plays from index 0 only on a fresh start, when there is no saved
		// state. A screen recreated after, say, a rotation would otherwise restart playback. The
		// setting must also be enabled and CommUtils must return a radio.
		if (savedInstanceState == null && SettingManager.getInstance().isDefualtEnable() && startRadio != null)
			PlayManager.getInstance().play(startRadio, 0, this);
		// This runs after the start-up radio, so a play request in the intent replaces whatever
		// that radio started.
		startPlay(getIntent());
		// The 1 passed here is the code handleMessage checks for. mHandler is a field initialiser,
		// so it already exists before onCreate runs.
		GetConf.getInstance().refresh(mHandler, 1);
	}

	/** 1: the configuration came from the server: the chat room row follows it */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				mMinePage.showChatRoom();
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		startPlay(intent);
	}

	/** A finished download's notification: plays StartPlayData from StartPlayIndex and opens the player */
	private void startPlay(Intent intent) {
		if (intent != null && intent.getBooleanExtra("StartPlayActivity", false)) {
			// StartPlayIndex defaults to 0 when the extra is absent, and the serialised extra is
			// cast to BaseListData.
			PlayManager.getInstance().play((BaseListData) intent.getSerializableExtra("StartPlayData"), intent.getIntExtra("StartPlayIndex", 0), this);
			startActivity(new Intent(this, NewPlayActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMinePage.onResume();
	}

	@Override
	protected void onDestroy() {
		// The page is torn down before the base class's onDestroy runs.
		mMinePage.onDestroy();
		super.onDestroy();
	}

	public void showUpDate() {
		mDot.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE rather than INVISIBLE, so the dot takes no room in the tab bar while hidden.
	 */
	public void hideUpDate() {
		mDot.setVisibility(View.GONE);
	}
}
