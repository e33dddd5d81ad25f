package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class AlbumDetailsActivity extends BaseSecondFragmentActivity {
	// TODO #5
}
