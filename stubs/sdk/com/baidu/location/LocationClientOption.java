/* Stand-in for the com.baidu.location SDK class of this name (see README): only the members the app calls. */
package com.baidu.location;

public class LocationClientOption {
	public void setAddrType(String p0) {
		// TODO #10
	}
	public void setCoorType(String p0) {
		// TODO #10
	}
	public void setOpenGps(boolean p0) {
		// TODO #10
	}
	public void setScanSpan(int p0) {
		// TODO #10
	}
}
