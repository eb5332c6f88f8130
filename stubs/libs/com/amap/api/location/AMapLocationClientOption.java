// Stand-in for AMap's AMapLocationClientOption: the settings AMapLocationClient is started with.
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	public enum AMapLocationProtocol {
		HTTP
	}

	static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

	AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
	boolean gpsFirst;
	long httpTimeOut = 30000;
	long interval = 2000;
	boolean needAddress;
	boolean onceLocation;
	boolean onceLocationLatest;

	public static void setLocationProtocol(AMapLocationProtocol p) {
		protocol = p;
	}

	public void setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
	}

	public void setGpsFirst(boolean gpsFirst) {
		this.gpsFirst = gpsFirst;
	}

	public void setHttpTimeOut(long httpTimeOut) {
		this.httpTimeOut = httpTimeOut;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/** true: stop after the first position. */
	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setOnceLocationLatest(boolean onceLocationLatest) {
		this.onceLocationLatest = onceLocationLatest;
	}
}
