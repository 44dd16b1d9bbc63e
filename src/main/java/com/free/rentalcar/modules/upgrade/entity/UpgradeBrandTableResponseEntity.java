/*
 * Carries one brand record from an upgrade response: its key, display name and list of model keys.
 * UpgradeService stores the model keys as a single JSON string.
 */
package com.free.rentalcar.modules.upgrade.entity;

import java.util.List;

public final class UpgradeBrandTableResponseEntity {
	private String key;

	private List<String> model_keys;

	private String name;

	public final String getKey() {
		return this.key;
	}

	public final List<String> getModel_keys() {
		return this.model_keys;
	}

	public final String getName() {
		return this.name;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setModel_keys(List<String> model_keys) {
		this.model_keys = model_keys;
	}

	public final void setName(String name) {
		this.name = name;
	}

}
