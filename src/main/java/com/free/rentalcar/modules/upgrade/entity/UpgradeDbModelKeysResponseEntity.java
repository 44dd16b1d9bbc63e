/*
 * Holds one model key string behind a plain getter and setter.
 */
package com.free.rentalcar.modules.upgrade.entity;

public final class UpgradeDbModelKeysResponseEntity {
	private String modelkey;

	public final String getModelkey() {
		return this.modelkey;
	}

	public final void setModelkey(String modelkey) {
		this.modelkey = modelkey;
	}

}
