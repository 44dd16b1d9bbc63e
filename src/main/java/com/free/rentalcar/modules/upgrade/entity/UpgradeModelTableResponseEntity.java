/*
 * Carries one model record from an upgrade response. UpgradeService writes its key, name,
 * brand_key and carriage_key into columns a, b, c and d of one row in the provider table it
 * inserts models into.
 */
package com.free.rentalcar.modules.upgrade.entity;

public final class UpgradeModelTableResponseEntity {
	private String brand_key;

	private String carriage_key;

	private String key;

	private String name;

	public final String getBrand_key() {
		return this.brand_key;
	}

	public final String getCarriage_key() {
		return this.carriage_key;
	}

	public final String getKey() {
		return this.key;
	}

	public final String getName() {
		return this.name;
	}

	public final void setBrand_key(String brand_key) {
		this.brand_key = brand_key;
	}

	public final void setCarriage_key(String carriage_key) {
		this.carriage_key = carriage_key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setName(String name) {
		this.name = name;
	}

}
