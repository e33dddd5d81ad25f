/* Stand-in for the com.baidu.location SDK class of this name (see README): only the members the app calls. */
package com.baidu.location;

public class BDLocation {
	public static final int TypeNetWorkLocation = 161;
	public String getAddrStr() {
		// TODO #10
		return null;
	}
	public String getCity() {
		// TODO #10
		return null;
	}
	public String getDistrict() {
		// TODO #10
		return null;
	}
	public double getLatitude() {
		// TODO #10
		return 0;
	}
	public int getLocType() {
		// TODO #10
		return 0;
	}
	public double getLongitude() {
		// TODO #10
		return 0;
	}
	public String getPoi() {
		// TODO #10
		return null;
	}
	public String getProvince() {
		// TODO #10
		return null;
	}
	public float getRadius() {
		// TODO #10
		return 0;
	}
	public String getTime() {
		// TODO #10
		return null;
	}
	public boolean hasPoi() {
		// TODO #10
		return false;
	}
}
