/* Stand-in for the com.baidu.location SDK class of this name (see README): only the members the app calls. */
package com.baidu.location;

/** What the client asks for: GPS or not, and the span between scans (ms; 0 asks once) */
public class LocationClientOption {
	boolean mOpenGps;
	int mScanSpan;

	/** The address is looked up whenever the geocoder answers */
	public void setAddrType(String type) {
	}

	/** Android's coordinates are passed on as they are */
	public void setCoorType(String type) {
	}

	public void setOpenGps(boolean open) {
		mOpenGps = open;
	}

	public void setScanSpan(int span) {
		mScanSpan = span;
	}
}
