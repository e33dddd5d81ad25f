package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class MineRecordActivity extends BaseSecondFragmentActivity {
	// TODO #8
}
