package InternetRadio.all.bean;

import java.io.Serializable;

public class LocationItem implements Serializable {
	private static LocationItem instance;

	public static LocationItem getInstance() {
		if (instance == null)
			instance = new LocationItem();
		return instance;
	}
	public void printMe() {
		// TODO #10
	}
	public void setAddrStr(String p0) {
		// TODO #10
	}
	public void setCity(String p0) {
		// TODO #10
	}
	public void setDistrict(String p0) {
		// TODO #10
	}
	public void setLatitude(double p0) {
		// TODO #10
	}
	public void setLocType(int p0) {
		// TODO #10
	}
	public void setLongitude(double p0) {
		// TODO #10
	}
	public void setProvince(String p0) {
		// TODO #10
	}
	public void setRadius(float p0) {
		// TODO #10
	}
	public void setTime(String p0) {
		// TODO #10
	}
}
