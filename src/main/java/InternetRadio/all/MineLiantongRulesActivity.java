package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class MineLiantongRulesActivity extends BaseSecondFragmentActivity {
	// TODO #4
}
