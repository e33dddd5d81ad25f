package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class TimerPlaySetActivity extends BaseSecondFragmentActivity {
	// TODO #8
}
