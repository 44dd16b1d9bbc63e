package com.free.rentalcar.modules.login.entity;

public final class LoginRequestEntity {

	private String telephone;
	private String password;
	private String version;
	private String phone_type;

	/**
	 * @return the version	（编译版本号）
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * @return the phone_type	（0:android 1ios ）
	 */
	public final String getPhone_type() {
		return phone_type;
	}

	/**
	 * @param version	（编译版本号）
	 */
	public final void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @param phone_type	（0:android 1ios ）
	 */
	public final void setPhone_type(String phone_type) {
		this.phone_type = phone_type;
	}

	/**
	 * @return the telephone
	 */
	public final String getTelephone() {
		return telephone;
	}

	/**
	 * @return the password
	 */
	public final String getPassword() {
		return password;
	}

	/**
	 * @param telephone
	 *            the telephone to set
	 */
	public final void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public final void setPassword(String password) {
		this.password = password;
	}

	
}
