/*
 * Holds a parsed upgrade response: lists of brand, carriage and model records plus two version
 * strings. UpgradeService reads it in onUpgradeDbLoaded and inserts each non-null list into its
 * own provider table, in the order brand, carriage, model. A null list is skipped rather than
 * treated as an error.
 */
package com.free.rentalcar.modules.upgrade.entity;

import java.util.List;

public final class UpgradeDbResponseEntity {

	private List<UpgradeBrandTableResponseEntity> brand;

	/**
	 * UpgradeService passes this list to insertCarriageTable, which writes each item's key and
	 * value.
	 */
	private List<UpgradeCarriageTableResponseEntity> carriage;

	/**
	 * UpgradeService saves min_ver with setMinVersion; new_ver is not read there.
	 */
	private String min_ver;

	private List<UpgradeModelTableResponseEntity> model;

	private String new_ver;

	public final List<UpgradeBrandTableResponseEntity> getBrand() {
		return this.brand;
	}

	public final List<UpgradeCarriageTableResponseEntity> getCarriage() {
		return this.carriage;
	}

	public final String getMin_ver() {
		return this.min_ver;
	}

	public final List<UpgradeModelTableResponseEntity> getModel() {
		return this.model;
	}

	public final String getNew_ver() {
		return this.new_ver;
	}

	public final void setBrand(List<UpgradeBrandTableResponseEntity> brand) {
		this.brand = brand;
	}

	public final void setCarriage(List<UpgradeCarriageTableResponseEntity> carriage) {
		this.carriage = carriage;
	}

	public final void setMin_ver(String min_ver) {
		this.min_ver = min_ver;
	}

	public final void setModel(List<UpgradeModelTableResponseEntity> model) {
		this.model = model;
	}

	public final void setNew_ver(String new_ver) {
		this.new_ver = new_ver;
	}

}
