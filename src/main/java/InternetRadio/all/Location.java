/*
 * Gets one device location from the Baidu location SDK and hands it to a caller-supplied Handler.
 * The constructor registers an inner listener on a LocationClient. startLocation applies the
 * options and starts the client. The listener then either posts an error message, or fills the
 * LocationItem from getInstance, posts it and stops the client. A successful fix ends the session,
 * so another location needs another startLocation call.
 */
package InternetRadio.all;

import InternetRadio.all.bean.LocationItem;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.LogUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps a Baidu LocationClient and reports each result to the given Handler as a message with what
 * = MSG_WHAT_LOCATION and arg1 = MSG_ARG1_OK or MSG_ARG1_ERROR (arg2 then the error type, 0 for none).
 */
public class Location {

	public static final int MSG_WHAT_LOCATION = 800;
	public static final int MSG_ARG1_OK = 0;
	public static final int MSG_ARG1_ERROR = -1;

	/**
	 * Built with the application context, so the client does not keep a reference to the Context
	 * that was passed in.
	 */
	private LocationClient mLocationClient = null;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * The listener reads this field and null-checks it on every callback, so a null handler only
	 * suppresses the messages; accepted fixes are still written into LocationItem.
	 */
	private Handler mHandler;

	private Context mContext;

	public Location(Context context, Handler handler) {
		createLocation(context);
		mHandler = handler;
		mContext = context;
	}

	/**
	 * Options are applied only when the client is not running; a second call while it is started
	 * only logs, so option changes cannot take effect mid-session.
	 */
	public void startLocation() {
		LogUtils.DebugLog("Location.startLocation");
		if (mLocationClient.isStarted()) {
			LogUtils.DebugLog("Location.startLocation isStarted");
		} else {
			setLocationOption();
			mLocationClient.start();
		}
	}

	public void stopLocation() {
		LogUtils.DebugLog("Location.stopLocation");
		mLocationClient.stop();
	}

	private void createLocation(Context context) {
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		// Network positioning only: GPS is off, full address info is requested and coordinates
		// come back in the bd09ll system.
		option.setOpenGps(false);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(500);
		mLocationClient.setLocOption(option);
	}

	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			LogUtils.DebugLog("loc onReceiveLocation location" + location);

			// Only types 61 (GPS), 65 (cache), 66 and 68 (offline) and 161 (network) are fixes; any
			// other type is the SDK's error code.
			int type = location == null ? 0 : location.getLocType();
			// A null location yields type 0, which lands in the error branch, so arg2 is 0 then
			// and the attached bundle is empty.
			if (type != BDLocation.TypeGpsLocation && type != 65 && type != 66 && type != 68
					&& type != BDLocation.TypeNetWorkLocation) {
				if (mHandler != null) {
					Message msg = new Message();
					msg.what = MSG_WHAT_LOCATION;
					Bundle bundle = new Bundle();
					msg.arg1 = MSG_ARG1_ERROR;
					msg.arg2 = type;
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			} else {
				// Fields are written into whatever getInstance returns. Address fields are set
				// only for type 161, so if that object is reused, a later fix of another type
				// keeps the address from an earlier network fix.
				LocationItem item = LocationItem.getInstance();
				item.setTime(location.getTime());
				item.setLocType(location.getLocType());
				item.setLatitude(location.getLatitude());
				item.setLongitude(location.getLongitude());
				item.setRadius(location.getRadius());

				// Address details are only available for network locations
				if (location.getLocType() == 161) {
					item.setProvince(location.getProvince());
					item.setCity(location.getCity());
					item.setDistrict(location.getDistrict());
					item.setAddrStr(location.getAddrStr());
				}
				item.printMe();
				// Receivers read the fix under the bundle key "locationitem". The client is
				// stopped after sending, so the session ends with the first accepted fix.
				if (mHandler != null) {
					Message msg = new Message();
					msg.what = MSG_WHAT_LOCATION;
					Bundle bundle = new Bundle();
					msg.arg1 = MSG_ARG1_OK;
					bundle.putSerializable("locationitem", item);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
				// A failed location does not stop the client, so the next scan retries.
				stopLocation();
			}

		}

		/**
		 * Only builds a debug log of the POI result; nothing is stored or sent to the handler.
		 */
		@Override
		public void onReceivePoi(BDLocation location) {
			LogUtils.DebugLog("loc onReceivePoi location" + location);
			if (location != null) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("Poi time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				if (location.hasPoi()) {
					sb.append("\nPoi:");
					sb.append(location.getPoi());
				} else {
					sb.append("noPoi information");
				}
				LogUtils.DebugLog("loc2=" + sb.toString());
			}
		}
	}
}
