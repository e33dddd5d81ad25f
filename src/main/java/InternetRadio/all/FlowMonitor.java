package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

public class FlowMonitor extends BaseSecondFragmentActivity {
	// TODO #9
}
