package InternetRadio.all;

import InternetRadio.all.lib.BaseFragmentActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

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
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMinePage.onResume();
	}

	@Override
	protected void onDestroy() {
		mMinePage.onDestroy();
		super.onDestroy();
	}

	public void showUpDate() {
		mDot.setVisibility(View.VISIBLE);
	}

	public void hideUpDate() {
		mDot.setVisibility(View.GONE);
	}
}
