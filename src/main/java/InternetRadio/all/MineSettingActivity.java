package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class MineSettingActivity extends BaseSecondFragmentActivity {
	// TODO #9
}
