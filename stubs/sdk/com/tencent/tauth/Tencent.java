/* Stand-in for the com.tencent.tauth SDK class of this name (see README): only the members the app calls. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	public static Tencent createInstance(String p0, Context p1) {
		// TODO #9
		return null;
	}
	public void shareToQQ(Activity p0, Bundle p1, IUiListener p2) {
		// TODO #9
	}
	public void shareToQzone(Activity p0, Bundle p1, IUiListener p2) {
		// TODO #9
	}
}
