/* Stand-in for the com.baidu.location SDK class of this name (see README): only the members the app calls. */
package com.baidu.location;

/** One fix as LocationClient read it from the device; no POI search is done here */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	String mTime, mProvince, mCity, mDistrict, mAddrStr;
	int mLocType;
	double mLatitude, mLongitude;
	float mRadius;

	public String getAddrStr() {
		return mAddrStr;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public int getLocType() {
		return mLocType;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getPoi() {
		return null;
	}

	public String getProvince() {
		return mProvince;
	}

	public float getRadius() {
		return mRadius;
	}

	public String getTime() {
		return mTime;
	}

	public boolean hasPoi() {
		return false;
	}
}
