package com.free.rentalcar.utils;

import com.free.rentalcar.modules.upgrade.service.UpgradeService;

/**
 * The presenters MainService runs, by index (a start intent's "RSID", a message's arg1).
 */
public final class ServiceRegistry {
	private static final Class<?>[] services = { UpgradeService.class };
	public static final int serviceCount = services.length;

	public static Class<?> getServiceClass(int index) {
		return services[index];
	}
}
