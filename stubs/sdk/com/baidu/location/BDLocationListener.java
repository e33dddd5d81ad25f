/* Stand-in for the com.baidu.location SDK class of this name (see README): only the members the app calls. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
	void onReceivePoi(BDLocation location);
}
