package com.free.rentalcar.utils;

/**
 * Plain holder filled by AppVersionUtils.getVersionInfo; a new instance has a null name and code 0
 * until set.
 */
public final class AppVersionInfo {
	private String versionName;
	private int versionCode;
	
	/**
	 * @return the versionName
	 */
	public final String getVersionName() {
		return versionName;
	}
	/**
	 * @param versionCode the versionCode to set
	 */
	public final void setVersionCode(final int versionCode) {
		this.versionCode = versionCode;
	}
	/**
	 * @param versionName the versionName to set
	 */
	public final void setVersionName(final String versionName) {
		this.versionName = versionName;
	}
	/**
	 * @return the versionCode
	 */
	public final int getVersionCode() {
		return versionCode;
	}
}
