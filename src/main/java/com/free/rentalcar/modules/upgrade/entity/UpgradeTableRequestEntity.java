/*
 * Describes one table in an upgrade request. UpgradeService sends exactly one of these, with table
 * "1" and type "1" or "0".
 */
package com.free.rentalcar.modules.upgrade.entity;

public final class UpgradeTableRequestEntity {

	private String table;

	private String type;

	public final String getTable() {
		return this.table;
	}

	public final String getType() {
		return this.type;
	}

	public final void setTable(String table) {
		this.table = table;
	}

	public final void setType(String type) {
		this.type = type;
	}

}
