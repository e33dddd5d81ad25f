package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class UserDetailActivity extends BaseSecondFragmentActivity {
	// TODO #3
}
