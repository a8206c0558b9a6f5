/**
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not available here; there is
 * no device to locate). start() posts one fix to the main looper and hands it to every listener
 * registered at that time, unless stop() comes first. The fix is read from the system properties
 * hunter.location.lat, hunter.location.lon and hunter.location.city (defaults 31.2304, 121.4737,
 * 上海市), so a run can place the user.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String PROP_LAT = "hunter.location.lat";
	public static final String PROP_LON = "hunter.location.lon";
	public static final String PROP_CITY = "hunter.location.city";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		mainHandler.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				BDLocation fix = currentFix();
				List<BDLocationListener> copy;
				synchronized (listeners) {
					copy = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener l : copy) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation currentFix() {
		BDLocation fix = new BDLocation();
		fix.latitude = Double.parseDouble(System.getProperty(PROP_LAT, "31.2304"));
		fix.longitude = Double.parseDouble(System.getProperty(PROP_LON, "121.4737"));
		fix.city = System.getProperty(PROP_CITY, "上海市");
		fix.addrStr = fix.city;
		fix.radius = 10f;
		return fix;
	}
}
