package InternetRadio.all;

import InternetRadio.all.lib.SDCardStateInterface;

public class SDCardBroadcastReceiver {
	public void attach(SDCardStateInterface p0) {
		// TODO #8
	}
	public void detach(SDCardStateInterface p0) {
		// TODO #8
	}
	private static SDCardBroadcastReceiver instance;

	public static SDCardBroadcastReceiver getInstance() {
		if (instance == null)
			instance = new SDCardBroadcastReceiver();
		return instance;
	}
}
