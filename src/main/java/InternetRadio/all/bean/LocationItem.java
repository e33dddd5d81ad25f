/*
 * A single location record obtained through getInstance, filled field by field with setters. Its
 * latitude and longitude can be read back, and printMe writes every field to the debug log.
 */
package InternetRadio.all.bean;

import cn.soltetro.utils.LogUtils;

import java.io.Serializable;

/** The device's last fix, one shared instance that each fix overwrites */
public class LocationItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private static LocationItem instance;

	/**
	 * The strings start as "", so printMe shows empty text, not "null", for fields that have not
	 * been set.
	 */
	private String mTime = "", mProvince = "", mCity = "", mDistrict = "", mAddrStr = "";
	private int mLocType;
	private double mLatitude, mLongitude;
	private float mRadius;

	public static LocationItem getInstance() {
		// Created on the first call. Every later caller gets the same object, so each new fix
		// overwrites the previous one.
		if (instance == null)
			instance = new LocationItem();
		return instance;
	}

	public void printMe() {
		LogUtils.DebugLog("LocationItem time=" + mTime + " type=" + mLocType + " lat=" + mLatitude + " lon="
				+ mLongitude + " radius=" + mRadius + " addr=" + mProvince + " " + mCity + " " + mDistrict + " " + mAddrStr);
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setAddrStr(String s) {
		mAddrStr = s;
	}

	public void setCity(String s) {
		mCity = s;
	}

	public void setDistrict(String s) {
		mDistrict = s;
	}

	public void setLatitude(double d) {
		mLatitude = d;
	}

	public void setLocType(int type) {
		mLocType = type;
	}

	public void setLongitude(double d) {
		mLongitude = d;
	}

	public void setProvince(String s) {
		mProvince = s;
	}

	public void setRadius(float r) {
		mRadius = r;
	}

	public void setTime(String s) {
		mTime = s;
	}
}
