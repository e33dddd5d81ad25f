/* Stand-in for the com.baidu.location SDK class of this name (see README): only the members the app calls. */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context p0) {
		// TODO #10
	}
	public boolean isStarted() {
		// TODO #10
		return false;
	}
	public void registerLocationListener(BDLocationListener p0) {
		// TODO #10
	}
	public void setLocOption(LocationClientOption p0) {
		// TODO #10
	}
	public void start() {
		// TODO #10
	}
	public void stop() {
		// TODO #10
	}
}
