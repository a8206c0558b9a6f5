/**
 * Stand-in for the Baidu location SDK's BDLocation (the SDK is not available here): one fix as
 * LocationClient builds it from the settings (see LocationClient). Only the getters the app reads.
 */
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	float radius;
	String city;
	String cityCode;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
