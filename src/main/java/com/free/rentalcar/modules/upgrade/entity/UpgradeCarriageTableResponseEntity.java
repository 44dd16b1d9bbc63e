package com.free.rentalcar.modules.upgrade.entity;

/**
 * One carriage row from the upgrade response: key and value go to columns a and b.
 */
public final class UpgradeCarriageTableResponseEntity {
	private String key;

	private String value;

	public final String getKey() {
		return this.key;
	}

	public final String getValue() {
		return this.value;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}
