/*
 * Stand-in for the com.baidu.location SDK class of this name (see README): only the members the app
 * calls. While started it reads Android's LocationManager on the main thread every scan span: the
 * network provider's last known fix (type 161), else the GPS provider's when the option opens GPS
 * (type 61), with the address from Android's Geocoder when it answers; null when there is no fix.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LocationClient {
	private Context mContext;
	private BDLocationListener mListener;
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mScan = new Runnable() {
		@Override
		public void run() {
			if (!mStarted)
				return;
			if (mOption.mScanSpan > 0)
				mHandler.postDelayed(this, mOption.mScanSpan);
			if (mListener != null)
				mListener.onReceiveLocation(locate());
		}
	};

	public LocationClient(Context context) {
		mContext = context;
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (mStarted)
			return;
		mStarted = true;
		mHandler.post(mScan);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mScan);
	}

	private BDLocation locate() {
		BDLocation b = new BDLocation();
		Location l = null;
		try {
			LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			b.mLocType = BDLocation.TypeNetWorkLocation;
			if (l == null && mOption.mOpenGps) {
				l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				b.mLocType = BDLocation.TypeGpsLocation;
			}
		} catch (SecurityException e) {
			// no location permission: no fix
		}
		if (l == null)
			return null;
		b.mLatitude = l.getLatitude();
		b.mLongitude = l.getLongitude();
		b.mRadius = l.getAccuracy();
		b.mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l.getTime()));
		try {
			List<Address> list = new Geocoder(mContext).getFromLocation(b.mLatitude, b.mLongitude, 1);
			if (list != null && list.size() > 0) {
				Address a = list.get(0);
				b.mProvince = a.getAdminArea();
				b.mCity = a.getLocality();
				b.mDistrict = a.getSubLocality();
				b.mAddrStr = a.getAddressLine(0);
			}
		} catch (Exception e) {
			// no geocoder answer: the fix without its address
		}
		return b;
	}
}
