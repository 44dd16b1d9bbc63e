/* Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): not the real SDK; the settings a LocationClient reports by. */
package com.baidu.location;

public final class LocationClientOption {

	String coorType = "gcj02";
	int scanSpan;
	boolean needAddress;
	boolean openGps;
	boolean needDeviceDirect;
	LocationMode locationMode = LocationMode.Hight_Accuracy;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	/** "gcj02" (the default) or "bd09ll". */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 the client reports once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	/** With an address, fixes also carry the address and the places nearby. */
	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public enum LocationMode {
		Hight_Accuracy, Device_Sensors
	}
}
