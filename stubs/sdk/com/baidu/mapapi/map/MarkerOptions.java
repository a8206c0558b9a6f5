/**
 * Stand-in for the Baidu map SDK's MarkerOptions (the SDK is not available here).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	float anchorX;
	float anchorY;
	LatLng position;
	BitmapDescriptor icon;

	public MarkerOptions anchor(float x, float y) {
		this.anchorX = x;
		this.anchorY = y;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
