/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not available here): names the
 * drawable resource of a marker.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
