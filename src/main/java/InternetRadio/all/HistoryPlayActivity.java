package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class HistoryPlayActivity extends BaseSecondFragmentActivity {
	// TODO #8
}
