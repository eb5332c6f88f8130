// Stand-in for AMap's AMapLocation: one result of AMapLocationClient, a position (error code 0) or an error.
package com.amap.api.location;

import android.location.Location;

/**
 * Unlike AMap's AMapLocation, which extends android.location.Location, this stub extends nothing
 * and carries only these five values.
 */
public class AMapLocation {
	private final int errorCode;
	private final String errorInfo;
	private final String detail;
	private final double longitude;
	private final double latitude;

	AMapLocation(Location fix) {
		this(0, "success", "provider " + fix.getProvider(), fix.getLongitude(), fix.getLatitude());
	}

	AMapLocation(int errorCode, String errorInfo, String detail) {
		this(errorCode, errorInfo, detail, 0, 0);
	}

	private AMapLocation(int errorCode, String errorInfo, String detail, double longitude, double latitude) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
		this.detail = detail;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getLocationDetail() {
		return detail;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
