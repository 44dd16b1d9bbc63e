package com.free.rentalcar.modules.login.entity;

public final class BasicInfoRequestEntity {

	private String client_type = "0";
	private String ver;
	/**
	 * @return the client_type （0:android 1ios ）
	 */
	public final String getClient_type() {
		return client_type;
	}
	/**
	 * @return the ver （编译版本号）
	 */
	public final String getVer() {
		return ver;
	}
	/**
	 * @param client_type （0:android 1ios ）
	 */
	public final void setClient_type(String client_type) {
		this.client_type = client_type;
	}
	/**
	 * @param ver （编译版本号）
	 */
	public final void setVer(String ver) {
		this.ver = ver;
	}
}
