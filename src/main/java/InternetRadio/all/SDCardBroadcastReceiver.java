/*
 * A single shared receiver that is registered with the application context when the first listener
 * attaches and unregistered when the last one detaches. Each media broadcast is passed on to the
 * listeners as one boolean.
 */
package InternetRadio.all;

import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.SDCardStateInterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;

/** Tells the attached screens when the storage card is mounted (true) or taken away (false) */
public class SDCardBroadcastReceiver extends BroadcastReceiver {
	private static SDCardBroadcastReceiver instance;
	private final ArrayList<SDCardStateInterface> mList = new ArrayList<SDCardStateInterface>();

	public static SDCardBroadcastReceiver getInstance() {
		if (instance == null)
			instance = new SDCardBroadcastReceiver();
		return instance;
	}

	public void attach(SDCardStateInterface listener) {
		// Registers only when the first listener arrives, so the receiver is never registered
		// twice.
		if (mList.isEmpty()) {
			IntentFilter f = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
			f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			f.addAction(Intent.ACTION_MEDIA_EJECT);
			// Media broadcasts carry a file: URI, and without this scheme the filter would not
			// match them.
			f.addDataScheme("file");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				AnyRadioApplication.mContext.registerReceiver(this, f, Context.RECEIVER_EXPORTED);
			else
				AnyRadioApplication.mContext.registerReceiver(this, f);
		}
		if (!mList.contains(listener))
			mList.add(listener);
	}

	public void detach(SDCardStateInterface listener) {
		// Unregisters only when the listener was present and was the last one; detaching an
		// unknown listener does nothing.
		if (mList.remove(listener) && mList.isEmpty())
			AnyRadioApplication.mContext.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only MOUNTED gives true; UNMOUNTED and EJECT both give false.
		boolean available = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
		// Loops over a copy so a listener may detach during update without breaking the loop.
		for (SDCardStateInterface l : new ArrayList<SDCardStateInterface>(mList))
			l.update(available);
	}
}
