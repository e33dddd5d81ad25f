package InternetRadio.all.lib;

import InternetRadio.all.R;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.soltetro.protocol.RadioData;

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

	public void setTitle(String title) {
		if (mTitleText != null)
			mTitleText.setText(title);
	}

	@Override
	public void setTitle(CharSequence title) {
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
		if (isFinishing())
			return;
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

	public void initPlayState() {
		// TODO #8
	}

	public void showOrHideMenu(View v) {
		// TODO #9
	}

	public void AddedRadioToDefault(RadioData radio) {
		// TODO #9
	}

	public void DeleteRadio() {
		// TODO #9
	}

	@Override
	protected void onDestroy() {
		hideWaitDialog();
		super.onDestroy();
	}
}
