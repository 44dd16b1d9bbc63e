/*
 * A pile suggestion holding only its number and type as Strings; it is Serializable, and
 * ChargeStationPortInfo keeps a list of these.
 */
package com.free.rentalcar.modules.charge.entity;

import java.io.Serializable;

public class ChargerRecommendStation implements Serializable {
	private String pile_num;
	private String pile_type;
	public String getPile_num() {
		return pile_num;
	}
	public String getPile_type() {
		return pile_type;
	}
	public void setPile_num(String pile_num) {
		this.pile_num = pile_num;
	}
	public void setPile_type(String pile_type) {
		this.pile_type = pile_type;
	}

}
