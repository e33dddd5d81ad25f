package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class ShareToPlatformActivity extends BaseSecondFragmentActivity {
	// TODO #9
}
