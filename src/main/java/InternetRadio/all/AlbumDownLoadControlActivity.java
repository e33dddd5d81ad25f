package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class AlbumDownLoadControlActivity extends BaseSecondFragmentActivity {
	// TODO #7
}
