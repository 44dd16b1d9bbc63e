/*
 * One station in a list, with an address, coordinates as Strings, an int idle count, an int level
 * and three STATION_ constants valued 0, 1 and 2. It implements Serializable, so instances can be
 * written with Java serialization.
 */
package com.free.rentalcar.modules.charge.entity;

import java.io.Serializable;

public class ChargeStationInfo implements Serializable{
	public static final int STATION_FULL = 1;
	public static final int STATION_FREE = 0;
	public static final int STATION_UNPREDICT = 2;

	private String station_id;
	private String address;
	private String time_estimate;
	private int idle_num;
	private String lat;
	private String lng;
	/**
	 * level defaults to 0, which equals STATION_FREE, so a station whose level was never set reads
	 * as free; nothing limits level to 0 through 2.
	 */
	private int level;
	public String getAddress() {
		return address;
	}
	public int getIdle_num() {
		return idle_num;
	}
	public String getLat() {
		return lat;
	}
	public int getLevel() {
		return level;
	}
	public String getLng() {
		return lng;
	}
	public String getStation_id() {
		return station_id;
	}
	public String getTime_estimate() {
		return time_estimate;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setIdle_num(int idle_num) {
		this.idle_num = idle_num;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}
	public void setTime_estimate(String time_estimate) {
		this.time_estimate = time_estimate;
	}

}
