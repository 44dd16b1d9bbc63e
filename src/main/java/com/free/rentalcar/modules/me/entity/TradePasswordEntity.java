package com.free.rentalcar.modules.me.entity;

/**
 * The trade password request: {"password": MD5 hex}.
 */
public class TradePasswordEntity {
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
