package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class EntryChatRoomActivity extends BaseSecondFragmentActivity {
	// TODO #3
}
