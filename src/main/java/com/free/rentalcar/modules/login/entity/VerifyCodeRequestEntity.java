/*
 * Wraps a single phone number string in a final class with final accessors, storing it without any
 * validation.
 */
package com.free.rentalcar.modules.login.entity;

public  final class VerifyCodeRequestEntity {
	private String phone_num;

	public final String getPhone_num() {
		return phone_num;
	}

	public final void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}
}
