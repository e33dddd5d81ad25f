package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class ProgramDownLoadControlActivity extends BaseSecondFragmentActivity {
	// TODO #7
}
