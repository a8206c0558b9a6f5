/**
 * Stand-in for the Baidu map SDK's BaiduMap (the SDK is not available here; no map is drawn): the
 * calls the screen makes are accepted and have no effect.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void addOverlay(OverlayOptions options) {
	}
}
