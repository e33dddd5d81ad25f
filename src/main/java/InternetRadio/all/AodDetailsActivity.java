package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class AodDetailsActivity extends BaseSecondFragmentActivity {
	// TODO #9
}
