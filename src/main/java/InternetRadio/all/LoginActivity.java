package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class LoginActivity extends BaseSecondFragmentActivity {
	// TODO #3
}
