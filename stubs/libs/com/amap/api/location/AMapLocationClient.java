// Stand-in for AMap's AMapLocationClient, handing on to the platform LocationManager: startLocation
// reports the newest last known GPS or network position at once (or an error when none is known or
// location permission is missing) and then each update, all on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location fix) {
			deliver(new AMapLocation(fix));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public AMapLocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** A null option keeps the one set before. */
	public void setLocationOption(AMapLocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		stopLocation();
		started = true;
		Location last = null;
		boolean denied = false;
		for (String provider : PROVIDERS) {
			try {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null && (last == null || fix.getTime() > last.getTime())) {
					last = fix;
				}
				manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
			} catch (SecurityException e) {
				denied = true;
			} catch (IllegalArgumentException e) {
				// the device has no such provider
			}
		}
		final AMapLocation first = last != null ? new AMapLocation(last)
				: denied ? new AMapLocation(12, "缺少定位权限", "location permission denied")
						: new AMapLocation(4, "暂无定位结果", "no GPS or network position known yet");
		main.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					deliver(first);
				}
			}
		});
	}

	public void stopLocation() {
		started = false;
		manager.removeUpdates(updates);
	}

	private void deliver(AMapLocation location) {
		if (location.getErrorCode() == 0 && option.onceLocation) {
			stopLocation();
		}
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}
}
