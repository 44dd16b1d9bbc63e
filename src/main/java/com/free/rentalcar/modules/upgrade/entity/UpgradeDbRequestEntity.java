/*
 * Wraps the list of per-table requests that together form one upgrade request, each request being
 * a table and type pair.
 */
package com.free.rentalcar.modules.upgrade.entity;

import java.util.List;

public final class UpgradeDbRequestEntity {

	private List<UpgradeTableRequestEntity> upgrade_list;

	public final List<UpgradeTableRequestEntity> getUpgrade_list() {
		return this.upgrade_list;
	}

	public final void setUpgrade_list(List<UpgradeTableRequestEntity> upgrade_list) {
		this.upgrade_list = upgrade_list;
	}

}
