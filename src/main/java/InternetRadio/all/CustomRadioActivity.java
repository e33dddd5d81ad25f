package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class CustomRadioActivity extends BaseSecondFragmentActivity {
	// TODO #5
}
