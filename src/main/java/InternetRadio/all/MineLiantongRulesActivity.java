/*
 * Shows the fixed rules page from its layout under a titled bar; it has no logic of its own.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;

/** The data package's rules text */
public class MineLiantongRulesActivity extends BaseSecondFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liantong_rules);
		initTitleBar();
		setTitle(R.string.liantong_title_rules);
	}
}
