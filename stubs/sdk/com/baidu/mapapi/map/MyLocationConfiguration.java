/**
 * Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK is not available here): the
 * app names only its LocationMode type.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL,
	}
}
