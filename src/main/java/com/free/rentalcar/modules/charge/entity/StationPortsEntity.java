package com.free.rentalcar.modules.charge.entity;

import java.io.Serializable;

/**
 * One port of a scanned pile: its name (sent back as "port" to start charging) and its status
 * ("1" = not usable). Serializable, since ChargeStationPortInfo keeps a list of these.
 */
public class StationPortsEntity implements Serializable {
	private String name;
	private String status;
	public String getName() {
		return name;
	}
	public String getStatus() {
		return status;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
