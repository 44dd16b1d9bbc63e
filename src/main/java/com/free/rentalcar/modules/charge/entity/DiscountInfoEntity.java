/*
 * One discount entry for a station detail: a discount text and an un_auth_type value, both Strings
 * stored as given.
 */
package com.free.rentalcar.modules.charge.entity;

public final class DiscountInfoEntity {
	
	private String discount;
	private String un_auth_type;

	public final String getDiscount() {
		return discount;
	}

	public final String getUn_auth_type() {
		return un_auth_type;
	}

	public final void setDiscount(String discount) {
		this.discount = discount;
	}

	public final void setUn_auth_type(String un_auth_type) {
		this.un_auth_type = un_auth_type;
	}

}
