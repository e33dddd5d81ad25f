/*
 * The base of the app's screens. onCreate registers each screen with the application. initTitleBar
 * must be called after setContentView with a layout holding title_text, title_edit and title_back.
 * Until then, setTitle only changes the window title, and setEditBtnImage and
 * setEditBtnClickListenser have no button to act on. initPlayState wires the play bar to
 * PlayManager through a Handler that onDestroy unregisters. showOrHideMenu toggles a popup whose
 * entries depend on the play type. AddedRadioToDefault and DeleteRadio write or remove the
 * start-up radio file.
 */
package InternetRadio.all.lib;

import InternetRadio.all.NewPlayActivity;
import InternetRadio.all.R;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.ObjectUtils;
import cn.soltetro.utils.PlayManager;
import cn.soltetro.utils.SettingManager;

import java.io.File;

/** The app's screens: the title bar (layout title_bar), the wait dialog, the play bar and the menu */
public class BaseFragmentActivity extends FragmentActivity {
	public int count;
	/** The menu entry of this screen */
	public int mCurActivityResId;
	public PopupWindow mMenuPopWindow;
	public boolean needClear;

	private TextView mTitleText;
	private ImageButton mEditBtn;
	private ProgressDialog mWaitDialog;
	private Handler mPlayBarHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((AnyRadioApplication) getApplication()).addActivity(this);
	}

	public void initTitleBar() {
		mTitleText = (TextView) findViewById(R.id.title_text);
		mEditBtn = (ImageButton) findViewById(R.id.title_edit);
		View back = findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Calls with a String argument resolve to this overload at compile time, so only the title-bar
	 * text changes, not the window title.
	 */
	public void setTitle(String title) {
		if (mTitleText != null)
			mTitleText.setText(title);
	}

	@Override
	public void setTitle(CharSequence title) {
		// CharSequence calls update the window title and then, through the String overload, the
		// title bar.
		super.setTitle(title);
		setTitle(title.toString());
	}

	public void setEditBtnImage(int resId) {
		mEditBtn.setImageResource(resId);
		mEditBtn.setVisibility(View.VISIBLE);
	}

	public void setEditBtnClickListenser(View.OnClickListener l) {
		mEditBtn.setOnClickListener(l);
	}

	public void showWaitDialog() {
		// Avoids showing a dialog for a screen that is on its way out.
		if (isFinishing())
			return;
		// The dialog is created once and reused by later calls.
		if (mWaitDialog == null) {
			mWaitDialog = new ProgressDialog(this);
			mWaitDialog.setMessage(getString(R.string.wait));
		}
		mWaitDialog.show();
	}

	public void hideWaitDialog() {
		if (mWaitDialog != null && mWaitDialog.isShowing())
			mWaitDialog.dismiss();
	}

	public void initWaitGIF() {
		showWaitDialog();
	}

	public void hideWaitGIF() {
		hideWaitDialog();
	}

	/** The play bar (playbar_layout): what plays and a play/pause button; a tap opens the player */
	public void initPlayState() {
		View bar = findViewById(R.id.playbar_layout);
		// Screens without a play bar register no handler, which is why onDestroy checks
		// mPlayBarHandler for null.
		if (bar == null)
			return;
		final TextView name = (TextView) findViewById(R.id.playbar_name);
		final ImageButton play = (ImageButton) findViewById(R.id.playbar_play);
		final PlayManager pm = PlayManager.getInstance();
		mPlayBarHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (pm.getCurPlayData() != null)
					name.setText(pm.getCurPlayData().name);
				play.setImageResource(pm.isStop() || pm.isPause() ? R.drawable.play_play : R.drawable.play_pause);
			}
		};
		// Paints the current name and button before PlayManager sends anything.
		mPlayBarHandler.sendEmptyMessage(0);
		pm.addHandler(mPlayBarHandler, false);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three cases: paused resumes, playing pauses, and stopped hands PlayManager null
				// and -1 instead of a list and an index.
				if (pm.isPause())
					pm.resume();
				else if (!pm.isStop())
					pm.pause();
				else
					pm.play(null, -1, BaseFragmentActivity.this);
			}
		});
		bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pm.getCurPlayData() != null)
					ActivityUtils.startActivity(BaseFragmentActivity.this, NewPlayActivity.class);
			}
		});
	}

	/** The menu popup (layout menu_popup) under v, with the entries of what plays; its clicks go to this screen */
	public void showOrHideMenu(View v) {
		// A second call while the popup is showing closes it, so the same button opens and closes
		// the menu.
		if (mMenuPopWindow != null && mMenuPopWindow.isShowing()) {
			mMenuPopWindow.dismiss();
			return;
		}
		ViewGroup menu = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.menu_popup, null);
		// Play type 2 is treated as an album; any other type shows the radio entries.
		boolean album = PlayManager.getInstance().getPlayType() == 2;
		for (int i = 0; i < menu.getChildCount(); i++) {
			View item = menu.getChildAt(i);
			int id = item.getId();
			boolean albumOnly = id == R.id.menu_download_album || id == R.id.menu_download_auto || id == R.id.menu_album_info;
			boolean radioOnly = id == R.id.menu_defualt_radio || id == R.id.menu_download_program;
			// && binds tighter than ||. Radio-only entries are hidden while an album plays and
			// album-only entries otherwise; all other entries stay visible.
			item.setVisibility(album && radioOnly || !album && albumOnly ? View.GONE : View.VISIBLE);
			// Entry clicks reach the screen only if the subclass implements View.OnClickListener.
			if (this instanceof View.OnClickListener)
				item.setOnClickListener((View.OnClickListener) this);
		}
		mMenuPopWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable, here transparent, is what lets a focusable PopupWindow close on
		// an outside touch or on back.
		mMenuPopWindow.setBackgroundDrawable(new ColorDrawable(0));
		mMenuPopWindow.showAsDropDown(v);
	}

	/** Makes the radio the start-up radio */
	public void AddedRadioToDefault(RadioData radio) {
		// A one-item list is written over any previous start-up radio file.
		RadioListData list = new RadioListData();
		list.mList.add(radio);
		ObjectUtils.saveObjectData(list, FileUtils.getAppBasePath() + CommUtils.DEFAULT_RADIO_FILE);
		CommUtils.showToast(this, "已设置" + radio.name + "为开机电台");
	}

	/** Cancels the start-up radio */
	public void DeleteRadio() {
		// The file is removed and the setting is turned off, so both sources agree that there is
		// no start-up radio.
		new File(FileUtils.getAppBasePath() + CommUtils.DEFAULT_RADIO_FILE).delete();
		SettingManager.getInstance().setDefualtEnable(false);
		CommUtils.showToast(this, "已取消开机电台");
	}

	@Override
	protected void onDestroy() {
		hideWaitDialog();
		CommUtils.clear(this);
		// Unregistering stops PlayManager from posting to a destroyed screen's views.
		if (mPlayBarHandler != null)
			PlayManager.getInstance().removeHandler(mPlayBarHandler);
		super.onDestroy();
	}
}
