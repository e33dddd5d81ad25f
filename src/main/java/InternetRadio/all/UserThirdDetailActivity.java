package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class UserThirdDetailActivity extends BaseSecondFragmentActivity {
	// TODO #3
}
